package app.table;

import app.table.grouping.LockableItem;

/**
 * A node item with two states, part 0 (the open group) and part 1 (the closed folder), one of
 * them current. The label is the current part's label; the parts answer the item's context and
 * node. GroupItem is the same item under its group name.
 */
public class CompositeItem extends ChangeEvent2 {

  private final ChangeEvent2[] parts = { new Part(this), new Part(this) };
  private ChangeEvent2 current = parts[0];

  public CompositeItem(DiagramContext context, app.model.Feature node) {
    super(context, node);
  }

  /** The part at the index, 0 or 1. */
  public ChangeEvent2 part(int index) {
    return parts[index];
  }

  /** Same as {@link #part(int)}. */
  public ChangeEvent2 getState(int index) {
    return part(index);
  }

  /** Makes one of this item's parts current. */
  public void setPart(ChangeEvent2 part) {
    current = part;
  }

  /** The current part. */
  public ChangeEvent2 currentPart() {
    return current;
  }

  public String getLabelText() {
    return current.getLabelText();
  }

  public void setLabelText(String text) {
    current.setLabelText(text);
  }

  /** One state of a composite item; it can be locked against changes by the user. */
  static class Part extends ChangeEvent2 implements LockableItem {
    private final CompositeItem owner;
    private boolean locked;

    Part(CompositeItem owner) {
      this.owner = owner;
    }

    public DiagramContext getContext() {
      return owner.getContext();
    }

    public app.graph.Feature feature() {
      return owner.feature();
    }

    public boolean isLocked() {
      return locked;
    }

    public void setLocked(boolean locked) {
      this.locked = locked;
    }
  }
}
