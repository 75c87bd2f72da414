package app.model;

/**
 * A cursor over edges. This interface carries the members of every edge cursor name:
 * app.base.EdgeCursor and app.graph.EdgeCursor extend it, and every cursor handed out is an
 * app.graph.EdgeCursor. ok/hasMore and next/advance are the same operation under two names;
 * edge() reads the current edge without moving.
 */
public interface EdgeCursor {

  /** True while the cursor is on an edge. */
  boolean ok();

  /** Same as {@link #ok()}. */
  boolean hasMore();

  /** The current edge, or null when the cursor is past the end. */
  app.base.Edge edge();

  /** Moves to the next edge. */
  void next();

  /** Same as {@link #next()}. */
  void advance();

  /** Moves back to the first edge. */
  void toFirst();

  /** The number of edges this cursor walks. */
  int size();
}
