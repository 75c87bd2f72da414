package app.table;

import static org.junit.Assert.*;

import app.graph.Feature;
import app.graph.ItemList;
import app.table.grouping.Topology;
import org.junit.Test;

public class HierarchyTest {

  static ItemList list(Feature a, Feature b) {
    ItemList l = new ItemList();
    l.add(a);
    l.add(b);
    return l;
  }

  @Test
  public void commonAncestorIsTheInnermostGroupHoldingAll() {
    GraphContext g = new GraphContext();
    Topology t = g.createTopology();
    Feature outer = t.createGroupNodeIn(null), inner = t.createGroupNodeIn(outer);
    Feature a = g.createNode(), b = g.createNode(), c = g.createNode();
    t.moveToGroup(list(a, b), inner);
    t.moveToGroup(list(c, c), outer);
    assertSame(inner, t.nearestCommonAncestor(list(a, b)));
    assertSame(outer, t.getCommonParent(list(a, c)));
    assertSame(outer, t.nearestCommonAncestor(list(inner, a)));
    assertNull(t.nearestCommonAncestor(list(outer, a)));
    assertSame(t, app.table.topology.Topology.of(g));
    assertSame(t, app.table.structure.Topology.forGraph(g));
    assertNull(app.table.structure.Topology.forGraph(new GraphContext()));
  }

  @Test
  public void invalidMovesAndUnbalancedUpdatesAreRefused() {
    GraphContext g = new GraphContext();
    Topology t = g.createTopology();
    Feature outer = t.createGroupNodeIn(null), inner = t.createGroupNodeIn(outer);
    Feature a = g.createNode();
    try {
      t.moveToGroup(list(a, outer), inner);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    assertNull(t.getParent(a));
    try {
      g.endUpdate();
      fail();
    } catch (IllegalStateException expected) {
    }
  }
}
