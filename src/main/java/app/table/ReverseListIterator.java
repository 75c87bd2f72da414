package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator implementations that iterates over the given list from the end.
 */
final class ReverseListIterator implements Iterator
{
  /**
   * The list of objects to iterate over.
   */
  private final ArrayList l;

  /**
   * The current position in the list
   */
  private int i;

  /**
   * Create a new class instance
   * @param l The list to iterate over.
   */
  ReverseListIterator(final ArrayList l)
  {
    this.l = l;
    // An empty list starts at -1, so hasNext is false at once.
    i = l.size() - 1;
  }

  public boolean hasNext()
  {
    return (i > -1);
  }

  /**
   * Get the next
   * @return The next object
   * @throws java.util.NoSuchElementException if there is no next
   */
  public Object next()
  {
    try {
      // The element at i is returned before i moves back. Past the start, index -1 throws and is
      // reported as NoSuchElementException.
      return l.get(i--);
    } catch (final IndexOutOfBoundsException e) {
      throw new NoSuchElementException();
    }
  }

  public void remove()
  {
    throw new UnsupportedOperationException();
  }

}
