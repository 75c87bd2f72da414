package app.table;

/**
 * Names a painter layer.
 */
public class PainterKey {
}
