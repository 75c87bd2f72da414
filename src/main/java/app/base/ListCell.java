package app.base;

/**
 * A cell of a SelectionSet: holds one element and links to its neighbours. Every cell is a
 * ListNode; value() and getValue() are the same read.
 */
public class ListCell {
  Object value;
  ListNode prev;
  ListNode next;

  ListCell(Object value) {
    this.value = value;
  }

  /** The element held by this cell. */
  public Object value() {
    return value;
  }

  /** Same as {@link #value()}. */
  public Object getValue() {
    return value;
  }

  /** The next cell, or null after the last. */
  public ListNode next() {
    return next;
  }

  /** The previous cell, or null before the first. */
  public ListNode prev() {
    return prev;
  }
}
