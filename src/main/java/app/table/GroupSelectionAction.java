package app.table;

import app.graph.Feature;
import app.graph.ItemCursor;
import app.graph.ItemList;
import app.table.grouping.LockableItem;
import app.table.grouping.Topology;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

/**
 * Default action for handling grouping of selected items in a managed
 * diagram.  When executed, the result of this action (if successful)
 * is a new <code>Feature</code> that has been created to represent
 * the group.
 */
public class GroupSelectionAction extends NamedAction {

  public GroupSelectionAction() {    
    this(null);
  }

  public GroupSelectionAction(ViewCanvas view) {
    super(ActionText.GROUP_SELECTION.toString(), view);
    // Empty groups are off by default, so grouping with nothing collected creates no group.
    this.emptyGroupAllowed = false;
  }

  /**
   * Performs the grouping action on the currently active
   * view.
   */
  public void actionPerformed(ActionEvent e) {
    ViewCanvas view = canvasFor(e);

    if (view != null) {
      groupSelection(view);
      // Views are updated even when no group was created.
      view.context().updateViews();
    }
  }

  /**
   * Groups the current selection into a new composite group.
   */
  public void groupSelection(ViewCanvas view) {
    final boolean stop = app.table.ChangeEvent2.stop;
    DiagramContext ctx = view.context();

    // this action requires a topology
    if (getTopology(ctx) == null) return;

    ItemList selection = new ItemList();
    
    // locate all groupable items and add them to the selection
    for (ItemCursor cursor = ctx.items(); cursor.hasMore(); cursor.advance()) {
      Feature item = cursor.next();
      if (stop) break;
      // Subclasses narrow what is grouped by overriding isGroupable; the default tests only
      // ctx.containsItem.
      if (isGroupable(ctx,item)) {
        selection.add(item);
      }
    }

    // create the group w/ selection
    Feature group = createGroup(selection, view);

    // select the new group
    if (isEnabledState() && group != null) {
      ctx.makeSelected(group, true);
    }
  }

  // creates the group for the selection within one edit
  protected Feature createGroup(ItemList selection, ViewCanvas view) {
    DiagramContext ctx = view.context();
    // beginEdit and endEdit bracket every change so grouping forms one edit. endEdit runs even if
    // grouping throws.
    ctx.beginEdit();

    try {
      Feature group = null;

      if (selection.isEmpty()) {
        if (isEmptyGroupAllowed()) {
          group = createEmptyGroup(view);
        }
      } else {
        group = groupItems(selection, view);
      }

      return group;
    } finally {
      ctx.endEdit();
    }
  }

  protected Feature createEmptyGroup(ViewCanvas view) {
    DiagramContext ctx = view.context();
    Feature group = getTopology(ctx).createGroupNode(ctx);    

    // An empty group has no content to size from, so it is placed at the view origin.
    ctx.placeAt(group, view.origin().getX(), view.origin().getY());
    styleGroup(group, view);

    return group;
  }

  protected Feature groupItems(ItemList selection, ViewCanvas view) {
    DiagramContext ctx = view.context();
    Topology topology = getTopology(ctx);
    Feature subGraph = topology.nearestCommonAncestor(selection);
    // The group is created in the nearest common ancestor of the selection, so every selected item
    // can be moved into it.
    Feature group = topology.createGroupNodeIn(subGraph);

    // perform the actual grouping operation
    topology.moveToGroup(selection, group);
    styleGroup(group, view);

    // layout the nodes
    ctx.itemOf(group).setFrame(new Rectangle2D.Double());
    setLocationOf(group, ctx);
    topology.updateGroup(group);
    layoutGroup(ctx.itemOf(group));    
    afterGrouping(group, ctx);

    return group;
  }

  // sizes the group node to its content plus a margin of 5
  protected void layoutGroup(ChangeEvent2 item) {
    // For a composite item, part 1 becomes the current part and is locked before sizing. Example:
    // content bounds (20,30,100,40) give size 110 by 50 at (15,25).
    if (item instanceof CompositeItem) {
      final CompositeItem composite = (CompositeItem)item;

      item = composite.part(1);
      composite.setPart(item);

      if (item instanceof LockableItem &&
          ((LockableItem)item).isLocked() != true)
      {
        ((LockableItem)item).setLocked(true);
      }
    } else if (item instanceof LockableItem &&
        ((LockableItem)item).isLocked() != true)
    {
      ((LockableItem)item).setLocked(true);
    }

    DiagramContext ctx = item.getContext();
    Feature group = item.feature();
    Rectangle bounds = ctx.model().getInnerGraph(group).bounds();

    ctx.setSize(group, bounds.width + 10, bounds.height + 10);
    ctx.setLocation(group, bounds.x - 5, bounds.y - 5);
  }

  protected void styleGroup(Feature group, ViewCanvas view) {
    final ChangeEvent2 item = view.context().itemOf(group);

    // Composite items get the group label on part 0 and the folder label on part 1. Other items
    // get only the group label.
    if (item instanceof CompositeItem) {
      CompositeItem groupItem = (CompositeItem)item;
      groupItem.part(0).setLabel(groupLabel(group, view));
      groupItem.part(1).setLabel(folderLabel(group, view));
      if (!app.table.ChangeEvent2.stop) return;
    }

    item.setLabel(groupLabel(group, view));    
  }

  protected String folderLabel(Feature item, ViewCanvas view) {
    long key = stringKey ^ 0xf3ac79dc8e7L;
    return "Folder";
  }

  protected String groupLabel(Feature item, ViewCanvas view) {
    long key = stringKey ^ 0x2b5225f84fefL;
    return "Group";
  }

  protected boolean isGroupable(DiagramContext ctx, Feature item) {
    return ctx.containsItem(item);
  }

  public boolean isEmptyGroupAllowed() {
    return this.emptyGroupAllowed;
  }

  public void setEmptyGroupAllowed(boolean emptyGroupAllowed) {
    this.emptyGroupAllowed = emptyGroupAllowed;
  }

  private boolean emptyGroupAllowed;

  private static final long stringKey =
     PackedEntry.linkPair(-1734425022164442124L, 1617419493301532579L, null).step(121785581942412L)
   ;
}
