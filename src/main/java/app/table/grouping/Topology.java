package app.table.grouping;

import app.graph.Feature;
import app.table.DiagramContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The group hierarchy of a diagram: which nodes are groups and the group each node lies in (none
 * for the root level, written null). It creates group nodes, finds the nearest common group of
 * nodes and moves nodes into a group. This class carries the members of the hierarchy names
 * app.table.structure.Topology and app.table.topology.Topology, whose instances the context
 * creates.
 */
public class Topology {

  protected final DiagramContext graph;
  private final HashMap parents = new HashMap();
  private final HashSet groups = new HashSet();

  protected Topology(DiagramContext graph) {
    this.graph = graph;
  }

  /** Creates an empty group at the root level of the context. */
  public Feature createGroupNode(DiagramContext ctx) {
    return createGroupNodeIn(null);
  }

  /** Creates an empty group inside the parent group, or at the root level for null. */
  public Feature createGroupNodeIn(app.model.Feature parent) {
    Feature group = graph.createGroupNode();
    groups.add(group);
    if (parent != null) {
      parents.put(group, parent);
    }
    return group;
  }

  /** True for a group node. */
  public boolean isGroup(app.model.Feature node) {
    return groups.contains(node);
  }

  /** The group the node lies in, or null at the root level. */
  public Feature getParent(app.model.Feature node) {
    return (Feature) parents.get(node);
  }

  /** True when the node lies (directly or deeper) in the group; null is the root of all nodes. */
  public boolean isAncestor(app.model.Feature group, app.model.Feature node) {
    for (Object p = parents.get(node); p != null; p = parents.get(p)) {
      if (p == group) {
        return true;
      }
    }
    return group == null;
  }

  /**
   * The innermost group that holds all the nodes, or null (the root) when there is none or the
   * list is empty.
   */
  public Feature nearestCommonAncestor(app.graph.ItemList nodes) {
    Iterator it = nodes.iterator();
    if (!it.hasNext()) {
      return null;
    }
    ArrayList chain = new ArrayList();
    for (Object p = parents.get(it.next()); p != null; p = parents.get(p)) {
      chain.add(p);
    }
    while (it.hasNext()) {
      Object node = it.next();
      while (!chain.isEmpty() && !isAncestor((Feature) chain.get(0), (Feature) node)) {
        chain.remove(0);
      }
    }
    return chain.isEmpty() ? null : (Feature) chain.get(0);
  }

  /** Same as {@link #nearestCommonAncestor(app.graph.ItemList)}. */
  public Feature getCommonParent(app.graph.ItemList nodes) {
    return nearestCommonAncestor(nodes);
  }

  /**
   * Moves the nodes into the group (null: to the root level).
   */
  public void moveToGroup(app.graph.ItemList nodes, app.model.Feature group) {
    for (Iterator it = nodes.iterator(); it.hasNext();) {
      Object node = it.next();
      if (group == null) {
        parents.remove(node);
      } else {
        parents.put(node, group);
      }
    }
  }

  /** Fits the group's frame to the box of its content; an empty group keeps its frame. */
  public void updateGroup(app.model.Feature group) {
    DiagramContext content = getInnerGraph((Feature) group);
    if (content.items().hasMore()) {
      graph.getItem(group).setFrame(content.bounds());
    }
  }

  /** The content of the group as a context. */
  public DiagramContext getInnerGraph(Feature group) {
    return graph.innerGraph(group);
  }

  /** A cursor over the nodes lying directly in the group (null: the root level), in creation order. */
  public app.base.ItemCursor cursor(app.model.Feature parent) {
    ArrayList children = new ArrayList();
    for (app.graph.ItemCursor c = graph.items(); c.hasMore(); c.advance()) {
      if (parents.get(c.next()) == parent) {
        children.add(c.next());
      }
    }
    return new DiagramContext.NodeCursor(children);
  }

  /** All nodes, each group followed by its content (depth first), the root level in creation order. */
  public ArrayList localOrder() {
    ArrayList order = new ArrayList();
    addContent(null, order);
    return order;
  }

  private void addContent(app.model.Feature parent, ArrayList order) {
    for (app.base.ItemCursor c = cursor(parent); c.hasMore(); c.advance()) {
      order.add(c.next());
      if (isGroup(c.next())) {
        addContent(c.next(), order);
      }
    }
  }
}
