package app.table;

import java.util.Iterator;

/**
 * A cursor over the elements of a view's set, in order.
 */
public interface ItemCursor extends Iterator {
}
