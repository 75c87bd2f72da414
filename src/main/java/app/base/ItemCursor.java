package app.base;

/**
 * A cursor over nodes whose next() only reads the current node and advance() moves on. This
 * interface carries the members; app.graph.ItemCursor is the same cursor under its other name
 * (implement that one). hasNext and hasMore are the same test.
 */
public interface ItemCursor {

  /** True while the cursor is on a node. */
  boolean hasNext();

  /** Same as {@link #hasNext()}. */
  boolean hasMore();

  /** The current node, without moving; null when the cursor is past the end. */
  app.graph.Feature next();

  /** Moves to the next node. */
  void advance();
}
