package app.table;

/**
 * A view item laid out in a row; the owner of its fade states.
 */
public class HorizontalItem {
}
