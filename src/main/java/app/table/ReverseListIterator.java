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
  private final ArrayList list;

  /**
   * The current position in the list
   */
  private int index;

  /**
   * Create a new class instance
   * @param list The list to iterate over.
   */
  ReverseListIterator(final ArrayList list)
  {
    this.list = list;
    // An empty list starts at -1, so hasNext is false at once.
    index = list.size() - 1;
  }

  public boolean hasNext()
  {
    return (index > -1);
  }

  /**
   * Get the next
   * @return The next object
   * @throws java.util.NoSuchElementException if there is no next
   */
  public Object next()
  {
    try {
      // The element at index is returned before index moves back. Past the start, index -1 throws and is
      // reported as NoSuchElementException.
      return list.get(index--);
    } catch (final IndexOutOfBoundsException e) {
      throw new NoSuchElementException();
    }
  }

  public void remove()
  {
    throw new UnsupportedOperationException();
  }

}
