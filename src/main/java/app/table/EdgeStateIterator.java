package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates the edges of a graph that meet a condition, in the graph's edge order or reversed:
 * bit 0x02 takes every edge, 0x04 the edges at a selected node, 0x08 the edges between two
 * selected nodes and 0x20 the self-loops.
 */
final class EdgeStateIterator implements Iterator {
  static final int ANY = 0x02;
  static final int AT_SELECTED = 0x04;
  static final int BETWEEN_SELECTED = 0x08;
  static final int SELF_LOOP = 0x20;

  private final Iterator edges;

  EdgeStateIterator(GraphContext graph, int condition, boolean reverse) {
    ArrayList result = new ArrayList();
    for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
      if (matches(graph, c.edge(), condition)) {
        result.add(c.edge());
      }
    }
    edges = reverse ? new ReverseListIterator(result) : result.iterator();
  }

  /** True when the edge meets one of the edge bits of the condition. */
  static boolean matches(GraphContext graph, Edge edge, int condition) {
    boolean source = graph.isSelected(edge.source());
    boolean target = graph.isSelected(edge.target());
    return (condition & ANY) != 0
        || (condition & AT_SELECTED) != 0 && (source || target)
        || (condition & BETWEEN_SELECTED) != 0 && source && target
        || (condition & SELF_LOOP) != 0 && edge.isSelfLoop();
  }

  public boolean hasNext() {
    return edges.hasNext();
  }

  public Object next() {
    return edges.next();
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
