package app.table;

/**
 * The style of a filled area.
 */
public class AreaStyle {
}
