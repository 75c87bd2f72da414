package app.model;

/**
 * A list of nodes whose cursor() is an app.model.ItemCursor (next() moves).
 */
public class ItemList extends app.graph.ItemList {

  public ItemList() {
  }

  /** A list of the nodes the cursor still gives; the cursor is walked to its end. */
  public ItemList(ItemCursor cursor) {
    for (; cursor.hasCurrent(); cursor.next()) {
      add(cursor.current());
    }
  }

  /** A cursor over the nodes, from the first. */
  public ItemCursor cursor() {
    return new NodeCursor();
  }

  /** The node cursor of this list. */
  class NodeCursor extends Cursor implements ItemCursor {
    public boolean hasCurrent() {
      return ok();
    }

    public Feature current() {
      return (Feature) super.current();
    }

    public int size() {
      return ItemList.this.size();
    }
  }
}
