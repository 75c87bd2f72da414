package app.util;

/** A cell of a SearchTree: a value and links to its neighbours in order. */
public final class TreeCell {
  final Object value;
  TreeCell prev;
  TreeCell next;

  TreeCell(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  /** The next cell in order, or null after the last. */
  public TreeCell next() {
    return next;
  }

  /** The previous cell in order, or null before the first. */
  public TreeCell prev() {
    return prev;
  }
}
