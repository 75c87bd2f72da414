/*
 * Checks two actions on a GraphContext that put nodes into a new group node. CreateGroupAction
 * groups the selection, restores that selection afterwards, and needs grouping enabled to make an
 * empty group. GroupSelectionAction nests the group inside the common parent, fits it to its
 * content plus a margin, and needs empty groups allowed to make one. Canvases with a fixed press
 * point give empty groups a known centre, and a counting context records update brackets and view
 * updates.
 */
package app.table;

import static org.junit.Assert.*;

import app.graph.Feature;
import app.table.grouping.Topology;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import org.junit.Test;

public class GroupingActionsTest {

  /** Counts the update brackets and view updates. */
  static class CountingContext extends GraphContext {
    int begins, ends, views;

    public void beginUpdate() {
      begins++;
      super.beginUpdate();
    }

    public void endUpdate() {
      ends++;
      super.endUpdate();
    }

    /**
     * Counts the call without calling super, so no view work is done.
     */
    public void updateViews() {
      views++;
    }
  }

  /**
   * A canvas whose last press point and origin are both (x, y), so a new group's centre is known
   * without mouse input.
   */
  static ViewCanvas canvas(GraphContext g, final double x, final double y) {
    return new ViewCanvas(g) {
      public Point2D getLastPressPoint() {
        return new Point2D.Double(x, y);
      }

      public Point2D origin() {
        return new Point2D.Double(x, y);
      }
    };
  }

  static ActionEvent event() {
    return new ActionEvent(new Object(), 0, "run");
  }

  @Test
  public void createGroupActionGroupsSelectionAndRestoresIt() {
    final CountingContext g = new CountingContext();
    final Topology t = g.createTopology();
    final Feature a = g.createNode(), b = g.createNode(), c = g.createNode();
    g.setSelected(a, true);
    g.setSelected(b, true);
    // The hook runs after the group exists; clearing a and b there shows that the action puts the
    // earlier selection back afterwards.
    CreateGroupAction action = new CreateGroupAction(canvas(g, 0, 0)) {
      protected void afterGroupCreate(app.model.Feature group, GraphContext graph) {
        graph.setSelected(a, false);
        graph.setSelected(b, false);
      }
    };
    action.actionPerformed(event());

    Feature group = t.getParent(a);
    assertSame(group, t.getParent(b));
    assertNull(t.getParent(c));
    GroupItem item = (GroupItem) g.getItem(group);
    assertEquals("Group", item.getState(0).getLabelText());
    assertEquals("Folder", item.getState(1).getLabelText());
    assertTrue(g.isSelected(a) && g.isSelected(b) && !g.isSelected(c) && !g.isSelected(group));
    // The whole action runs inside one begin and end bracket, with one view update.
    assertEquals("1 1 1", g.begins + " " + g.ends + " " + g.views);
  }

  @Test
  public void createGroupActionMakesEmptyGroupOnlyWhenEnabled() {
    GraphContext g = new GraphContext();
    g.createTopology();
    ViewCanvas view = canvas(g, 40, 60);
    CreateGroupAction action = new CreateGroupAction(view);
    // With grouping not enabled, an empty list yields no group node and no node is added.
    assertNull(action.createGroupNode(new app.model.ItemList(), view));
    assertEquals(0, g.members().size());

    action.setGroupingEnabled(true);
    // Once enabled, running with nothing selected makes an empty group centred on the press point
    // (40, 60).
    action.actionPerformed(event());
    assertEquals(1, g.members().size());
    ChangeEvent2 item = g.getItem((Feature) g.members().get(0));
    assertEquals(40, item.getCenterX(), 0);
    assertEquals(60, item.getCenterY(), 0);
    assertEquals("Group", item.getLabelText());
  }

  @Test
  public void groupSelectionFitsGroupToContentPlusMargin() {
    CountingContext g = new CountingContext();
    Topology t = g.createTopology();
    Feature a = g.createNode(), b = g.createNode(), c = g.createNode();
    g.getItem(a).setFrame(20, 30, 40, 40);
    g.getItem(b).setFrame(80, 50, 40, 20);
    g.getItem(c).setFrame(500, 500, 10, 10);
    // a and b are moved into outer first, so the new group has to be nested inside outer.
    Feature outer = t.createGroupNodeIn(null);
    app.graph.ItemList ab = new app.graph.ItemList();
    ab.add(a);
    ab.add(b);
    t.moveToGroup(ab, outer);
    g.setSelected(a, true);
    g.setSelected(b, true);
    new GroupSelectionAction(canvas(g, 0, 0)).actionPerformed(event());

    Feature group = t.getParent(a);
    assertSame(group, t.getParent(b));
    assertNull(t.getParent(c));
    assertSame(outer, t.getParent(group));
    CompositeItem item = (CompositeItem) g.itemOf(group);
    // a and b together span x 20 to 120 and y 30 to 70; a margin of 5 on every side gives (15, 25,
    // 110, 50), and c, far away, stays out.
    assertEquals(new java.awt.geom.Rectangle2D.Double(15, 25, 110, 50), item.getFrame());
    assertEquals("Group", item.part(0).getLabelText());
    assertEquals("Folder", item.part(1).getLabelText());
    assertSame(item.part(1), item.currentPart());
    assertTrue(((app.table.grouping.LockableItem) item.part(1)).isLocked());
    assertTrue(g.isSelected(group));
    assertEquals("1 1", g.begins + " " + g.ends);
  }

  @Test
  public void groupSelectionMakesEmptyGroupOnlyWhenAllowed() {
    GraphContext g = new GraphContext();
    g.createTopology();
    ViewCanvas view = canvas(g, 100, 200);
    GroupSelectionAction action = new GroupSelectionAction(view);
    // An empty list yields null until empty groups are allowed.
    assertNull(action.createGroup(new app.graph.ItemList(), view));

    action.setEmptyGroupAllowed(true);
    // Once allowed, running with nothing selected makes a group centred on the press point (100,
    // 200).
    action.actionPerformed(event());
    Feature group = (Feature) g.members().get(0);
    assertEquals(100, g.itemOf(group).getCenterX(), 0);
    assertEquals(200, g.itemOf(group).getCenterY(), 0);
    assertEquals("Group", g.itemOf(group).getLabelText());
  }
}
