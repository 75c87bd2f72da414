package app.graph;

/**
 * A node cursor with a reading next() and a moving advance(); members in app.base.ItemCursor.
 */
public interface ItemCursor extends app.base.ItemCursor {
}
