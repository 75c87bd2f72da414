package app.base;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A doubly linked list whose cells stay valid while other cells are added or removed. It is a
 * java.util.List and also offers the cell operations (firstCell, insertBefore, removeCell...).
 * app.graph.SelectionSet, the ItemLists and app.graph.EdgeList extend it.
 */
public class SelectionSet extends AbstractSequentialList {
  private ListNode head;
  private ListNode tail;
  private int count;

  public SelectionSet() {
  }

  /** A copy holding the elements of the collection, in its order. */
  public SelectionSet(Collection c) {
    addAll(c);
  }

  /** A list of the elements the iterator still gives. */
  public SelectionSet(Iterator it) {
    while (it.hasNext()) {
      addLast(it.next());
    }
  }

  public int size() {
    return count;
  }

  public boolean add(Object o) {
    addLast(o);
    return true;
  }

  public void clear() {
    head = tail = null;
    count = 0;
    modCount++;
  }

  /** The first cell, or null when empty. */
  public ListNode firstCell() {
    return head;
  }

  /** The last cell, or null when empty. */
  public ListNode lastCell() {
    return tail;
  }

  /** The first element, or null when empty. */
  public Object first() {
    return head != null ? head.value : null;
  }

  /** The last element, or null when empty. */
  public Object last() {
    return tail != null ? tail.value : null;
  }

  /** Appends the element and returns its new cell. */
  public ListNode addLast(Object o) {
    return insertBefore(o, null);
  }

  /** Inserts the element before the given cell (at the end for null) and returns its new cell. */
  public ListNode insertBefore(Object o, ListCell cell) {
    ListNode c = new ListNode(o);
    ListNode at = (ListNode) cell;
    if (at == null) {
      c.prev = tail;
      if (tail != null) {
        tail.next = c;
      } else {
        head = c;
      }
      tail = c;
    } else {
      c.next = at;
      c.prev = at.prev;
      if (at.prev != null) {
        at.prev.next = c;
      } else {
        head = c;
      }
      at.prev = c;
    }
    count++;
    modCount++;
    return c;
  }

  /** Unlinks the cell and returns its element; the other cells stay valid. */
  public Object removeCell(ListCell cell) {
    ListNode c = (ListNode) cell;
    if (c.prev != null) {
      c.prev.next = c.next;
    } else {
      head = c.next;
    }
    if (c.next != null) {
      c.next.prev = c.prev;
    } else {
      tail = c.prev;
    }
    count--;
    modCount++;
    return c.value;
  }

  /** Adds the elements of the other collection at the end; the other collection is unchanged. */
  public void append(Collection other) {
    Object[] values = other.toArray();
    for (int i = 0; i < values.length; i++) {
      addLast(values[i]);
    }
  }

  /** A cursor over the elements, from the first. */
  public SelectionCursor cursor() {
    return new Cursor();
  }

  public ListIterator listIterator(int index) {
    if (index < 0 || index > count) {
      throw new IndexOutOfBoundsException("Index: " + index);
    }
    ListNode c = head;
    for (int i = 0; i < index; i++) {
      c = c.next;
    }
    return new Iter(c, index);
  }

  /** The SelectionCursor of this list; next() moves. */
  protected class Cursor implements SelectionCursor {
    private ListNode cell = head;

    protected Cursor() {
    }

    public boolean ok() {
      return cell != null;
    }

    public Object current() {
      return cell != null ? cell.value : null;
    }

    public void next() {
      if (cell != null) {
        cell = cell.next;
      }
    }
  }

  private class Iter implements ListIterator {
    private ListNode nextCell;
    private ListNode lastReturned;
    private int index;
    private int expected = modCount;

    Iter(ListNode nextCell, int index) {
      this.nextCell = nextCell;
      this.index = index;
    }

    private void check() {
      if (expected != modCount) {
        throw new ConcurrentModificationException();
      }
    }

    public boolean hasNext() {
      return nextCell != null;
    }

    public Object next() {
      check();
      if (nextCell == null) {
        throw new NoSuchElementException();
      }
      lastReturned = nextCell;
      nextCell = nextCell.next;
      index++;
      return lastReturned.value;
    }

    public boolean hasPrevious() {
      return index > 0;
    }

    public Object previous() {
      check();
      if (index <= 0) {
        throw new NoSuchElementException();
      }
      nextCell = nextCell == null ? tail : nextCell.prev;
      lastReturned = nextCell;
      index--;
      return lastReturned.value;
    }

    public int nextIndex() {
      return index;
    }

    public int previousIndex() {
      return index - 1;
    }

    public void remove() {
      check();
      if (lastReturned == null) {
        throw new IllegalStateException();
      }
      if (lastReturned == nextCell) {
        nextCell = nextCell.next;
      } else {
        index--;
      }
      removeCell(lastReturned);
      lastReturned = null;
      expected = modCount;
    }

    public void set(Object o) {
      if (lastReturned == null) {
        throw new IllegalStateException();
      }
      lastReturned.value = o;
    }

    public void add(Object o) {
      check();
      insertBefore(o, nextCell);
      lastReturned = null;
      index++;
      expected = modCount;
    }
  }
}
