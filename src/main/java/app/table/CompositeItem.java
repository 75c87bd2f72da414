package app.table;

import app.table.grouping.LockableItem;

/**
 * A node item with two states, part 0 (the open group) and part 1 (the closed folder), one of
 * them current. The label is the current part's label; the parts answer the item's context and
 * node. GroupItem is the same item under its group name.
 */
public class CompositeItem extends NodeRealizer {

  private final NodeRealizer[] parts = { new Part(this), new Part(this) };
  private NodeRealizer current = parts[0];

  public CompositeItem(DiagramContext context, app.model.Feature node) {
    super(context, node);
  }

  /** The part at the index, 0 or 1. */
  public NodeRealizer part(int index) {
    return parts[index];
  }

  /** Same as {@link #part(int)}. */
  public NodeRealizer getState(int index) {
    return part(index);
  }

  /** Makes one of this item's parts current. */
  public void setPart(NodeRealizer part) {
    current = part;
  }

  /** The current part. */
  public NodeRealizer currentPart() {
    return current;
  }

  public String getLabelText() {
    return current.getLabelText();
  }

  public void setLabelText(String text) {
    current.setLabelText(text);
  }

  /** One state of a composite item; it can be locked against changes by the user. */
  static class Part extends NodeRealizer implements LockableItem {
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
