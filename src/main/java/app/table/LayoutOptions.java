package app.table;

/**
 * Options of a layout run.
 */
public class LayoutOptions {
}
