package app.table.grouping;

/** An item that can be locked against changes by the user. */
public interface LockableItem {
  boolean isLocked();

  void setLocked(boolean locked);
}
