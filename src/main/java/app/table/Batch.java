package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Feature;
import app.table.structure.Topology;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Iterates nodes and edges in batches that follow the edges: starting from the first unvisited
 * node in hierarchy order, each node is followed by the edges leaving it towards unvisited nodes
 * and by what those reach (depth first), and then by its other leaving edges. A
 * ReachableNodeCursor per node feeds the edges one at a time into pending. Only the nodes and
 * edges that meet the condition are returned. Inverted, the start nodes are taken from the end
 * of the hierarchy order.
 */
class Batch implements Iterator {
  final LinkedList pending = new LinkedList();
  final BitSet visited = new BitSet();
  private final GraphContext graph;
  private final int condition;
  private final ArrayList starts;
  private int nextStart;
  private final ArrayList tasks = new ArrayList();
  private final ArrayList taskNodes = new ArrayList();
  private final HashSet fed = new HashSet();
  private final LinkedList ready = new LinkedList();

  Batch(GraphContext graph, Topology topology, int condition) {
    this(graph, topology, condition, false);
  }

  Batch(GraphContext graph, Topology topology, int condition, boolean inverted) {
    this.graph = graph;
    this.condition = condition;
    starts = topology.localOrder();
    if (inverted) {
      java.util.Collections.reverse(starts);
    }
  }

  /** Queues an edge whose target is still to be reached. */
  void addEdge(Edge edge) {
    pending.add(edge);
    fed.add(edge);
  }

  private void visit(Feature node) {
    visited.set(((app.graph.Node) node).index());
    if (NodeStateIterator.matches(graph, node, condition)) {
      ready.add(node);
    }
    tasks.add(new ReachableNodeCursor(this, node));
    taskNodes.add(node);
  }

  /** Adds the edges leaving the node that were not fed (self-loops, edges to visited nodes). */
  private void finish(app.graph.Node node) {
    for (EdgeCursor c = node.outEdges(); c.ok(); c.next()) {
      if (!fed.contains(c.edge()) && EdgeStateIterator.matches(graph, c.edge(), condition)) {
        ready.add(c.edge());
      }
    }
  }

  private void fill() {
    while (ready.isEmpty()) {
      if (!pending.isEmpty()) {
        Edge edge = (Edge) pending.removeFirst();
        if (EdgeStateIterator.matches(graph, edge, condition)) {
          ready.add(edge);
        }
        if (!visited.get(edge.target().index())) {
          visit(edge.target());
        }
      } else if (!tasks.isEmpty()) {
        int last = tasks.size() - 1;
        if (((Task) tasks.get(last)).step() && pending.isEmpty()) {
          tasks.remove(last);
          finish((app.graph.Node) taskNodes.remove(last));
        }
      } else if (nextStart < starts.size()) {
        Feature node = (Feature) starts.get(nextStart++);
        if (!visited.get(((app.graph.Node) node).index())) {
          visit(node);
        }
      } else {
        return;
      }
    }
  }

  public boolean hasNext() {
    fill();
    return !ready.isEmpty();
  }

  public Object next() {
    fill();
    if (ready.isEmpty()) {
      throw new NoSuchElementException();
    }
    return ready.removeFirst();
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
