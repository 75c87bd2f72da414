package app.table;

import app.table.structure.Topology;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates the nodes of a graph that meet a condition: bit 0x01 takes every node, 0x10 the
 * selected nodes and 0x40 the group nodes. With a hierarchy, each group is followed by its
 * content; without, the nodes come in creation order. Reversed, the order is turned around.
 */
final class NodeStateIterator implements Iterator {
  static final int ANY = 0x01;
  static final int SELECTED = 0x10;
  static final int GROUP = 0x40;

  private final Iterator nodes;

  NodeStateIterator(GraphContext graph, Topology topology, int condition, boolean reverse) {
    this(graph, topology.localOrder(), condition, reverse);
  }

  NodeStateIterator(GraphContext graph, int condition, boolean reverse) {
    this(graph, graph.members(), condition, reverse);
  }

  private NodeStateIterator(GraphContext graph, List order, int condition, boolean reverse) {
    ArrayList result = new ArrayList();
    for (int i = 0; i < order.size(); i++) {
      if (matches(graph, (app.graph.Feature) order.get(i), condition)) {
        result.add(order.get(i));
      }
    }
    nodes = reverse ? new ReverseListIterator(result) : result.iterator();
  }

  /** True when the node meets one of the node bits of the condition. */
  static boolean matches(GraphContext graph, app.graph.Feature node, int condition) {
    return (condition & ANY) != 0
        || (condition & SELECTED) != 0 && graph.isSelected(node)
        || (condition & GROUP) != 0 && graph.getTopology() != null && graph.getTopology().isGroup(node);
  }

  public boolean hasNext() {
    return nodes.hasNext();
  }

  public Object next() {
    return nodes.next();
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
