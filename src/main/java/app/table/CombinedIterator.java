package app.table;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the elements of one iterator and then those of another; swapped, the other one first. */
final class CombinedIterator implements Iterator {
  private final Iterator first;
  private final Iterator second;

  CombinedIterator(Iterator a, Iterator b, boolean swap) {
    first = swap ? b : a;
    second = swap ? a : b;
  }

  public boolean hasNext() {
    return first.hasNext() || second.hasNext();
  }

  public Object next() {
    if (first.hasNext()) {
      return first.next();
    }
    if (second.hasNext()) {
      return second.next();
    }
    throw new NoSuchElementException();
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
