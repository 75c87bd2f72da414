package app.model;

import app.base.SelectionCursor;

/**
 * A cursor over nodes whose next() moves on (unlike app.graph.ItemCursor, whose next() only
 * reads). hasCurrent is the cursor's ok().
 */
public interface ItemCursor extends SelectionCursor {

  /** True while the cursor is on a node. */
  boolean hasCurrent();

  /** The current node, or null when the cursor is past the end. */
  Feature current();

  /** The number of nodes this cursor walks. */
  int size();
}
