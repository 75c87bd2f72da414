package app.table;

/** The item of a group node; the members are those of {@link CompositeItem} (getState = part). */
public class GroupItem extends CompositeItem {
  public GroupItem(DiagramContext context, app.model.Feature node) {
    super(context, node);
  }
}
