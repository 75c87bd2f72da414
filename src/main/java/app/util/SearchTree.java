package app.util;

/**
 * A sorted sequence of Comparable values in linked cells, ordered naturally. Cells stay valid
 * while others are added or removed; insertAfter places a value directly after a cell, so
 * the caller keeps the order.
 */
public class SearchTree {
  private TreeCell first;
  private TreeCell last;

  /** Inserts the value after all values not greater than it; returns its cell. */
  public TreeCell add(Object value) {
    TreeCell floor = locate(value);
    if (floor == null) {
      return link(new TreeCell(value), null, first);
    }
    return link(new TreeCell(value), floor, floor.next);
  }

  /** The cell with the greatest value not greater than the key (the last of equals), or null. */
  public TreeCell locate(Object key) {
    TreeCell found = null;
    for (TreeCell c = first; c != null && ((Comparable) c.value).compareTo(key) <= 0; c = c.next) {
      found = c;
    }
    return found;
  }

  /** Inserts the value directly after the cell of this tree; returns the new cell. */
  public TreeCell insertAfter(TreeCell cell, Object value) {
    return link(new TreeCell(value), cell, cell.next);
  }

  /** Removes the cells from the first to the last, both included; last must not precede first. */
  public void removeRange(TreeCell from, TreeCell to) {
    TreeCell before = from.prev;
    TreeCell after = to.next;
    if (before == null) {
      first = after;
    } else {
      before.next = after;
    }
    if (after == null) {
      last = before;
    } else {
      after.prev = before;
    }
  }

  private TreeCell link(TreeCell cell, TreeCell prev, TreeCell next) {
    cell.prev = prev;
    cell.next = next;
    if (prev == null) {
      first = cell;
    } else {
      prev.next = cell;
    }
    if (next == null) {
      last = cell;
    } else {
      next.prev = cell;
    }
    return cell;
  }
}
