package app.base;

/**
 * A cursor over the elements of a SelectionSet: current() reads, next() moves.
 */
public interface SelectionCursor {

  /** True while the cursor is on an element. */
  boolean ok();

  /** The current element, or null when the cursor is past the end. */
  Object current();

  /** Moves to the next element. */
  void next();
}
