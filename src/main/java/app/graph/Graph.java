package app.graph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A directed graph: creates, hides, reinserts, reverses and removes nodes and edges, and stores
 * data providers under keys. The layout graph app.graph.provider.Config extends it; a view graph
 * whose edges must give it back from Edge.graph() extends it too.
 */
public class Graph {
  private final ArrayList nodes = new ArrayList();
  private final EdgeList edges = new EdgeList();
  private final HashMap cells = new HashMap();
  private final HashMap providers = new HashMap();

  /** Creates a node and adds it to this graph. */
  public app.base.Node createNode() {
    app.base.Node node = new app.base.Node(this);
    ((Node) node).index = nodes.size();
    nodes.add(node);
    return node;
  }

  /** Creates an edge from source to target and adds it to this graph. */
  public app.base.Edge createEdge(Node source, Node target) {
    app.base.Edge edge = new app.base.Edge(this, (app.base.Node) source, (app.base.Node) target);
    insert(edge);
    return edge;
  }

  private void insert(Edge edge) {
    edge.link();
    cells.put(edge, edges.addLast(edge));
  }

  private void unlinkEdge(Edge edge) {
    edge.unlink();
    edges.removeCell((app.base.ListCell) cells.remove(edge));
  }

  /** The number of edges (hidden ones not counted). */
  public int edgeCount() {
    return edges.size();
  }

  /** The first edge, or null when there is none. */
  public app.base.Edge firstEdge() {
    return (app.base.Edge) edges.first();
  }

  /** A cursor over the edges in creation order (reinserted edges at the end). */
  public EdgeCursor edges() {
    return edges.edges();
  }

  /** True when the node belongs to this graph. */
  public boolean containsNode(Node node) {
    return node != null && node.graph == this && node.index < nodes.size() && nodes.get(node.index) == node;
  }

  /** True when the edge belongs to this graph and is not hidden. */
  public boolean containsEdge(Edge edge) {
    return edge != null && edge.graph == this && edge.linked;
  }

  /** Takes the edge out of the graph, keeping the object (and its data) for reinsertEdge. */
  public void hideEdge(Edge edge) {
    if (containsEdge(edge)) {
      unlinkEdge(edge);
    }
  }

  /** Puts a hidden edge back, the same object, at the end of the edge lists. */
  public void reinsertEdge(Edge edge) {
    if (!edge.linked) {
      insert(edge);
    }
  }

  /** Removes the node together with the edges at it. */
  public void removeNode(Node node) {
    if (!containsNode(node)) {
      return;
    }
    EdgeCursor cursor = node.edges();
    for (; cursor.ok(); cursor.next()) {
      hideEdge(cursor.edge());
    }
    nodes.remove(node.index);
    for (int i = node.index; i < nodes.size(); i++) {
      ((Node) nodes.get(i)).index = i;
    }
  }

  /** Turns the edge around: its source becomes its target and the other way round. */
  public void reverseEdge(Edge edge) {
    boolean linked = containsEdge(edge);
    if (linked) {
      edge.unlink();
    }
    app.base.Node s = edge.source;
    edge.source = edge.target;
    edge.target = s;
    if (linked) {
      edge.link();
    }
  }

  /** The data provider stored under the key, or null. */
  public Placement getDataProvider(Object key) {
    final DataProvider provider = (DataProvider) providers.get(key);
    if (provider == null || provider instanceof Placement) {
      return (Placement) provider;
    }
    return new Placement() {
      public Object get(Object dataHolder) {
        return provider.get(dataHolder);
      }

      public boolean getBool(Object dataHolder) {
        return provider.getBool(dataHolder);
      }

      public int getInt(Object dataHolder) {
        return provider.getInt(dataHolder);
      }

      public double getDouble(Object dataHolder) {
        return provider.getDouble(dataHolder);
      }
    };
  }

  /** The data provider stored under the key if it is an EdgeMap, else null. */
  public EdgeMap getDataMap(Object key) {
    Object provider = providers.get(key);
    return provider instanceof EdgeMap ? (EdgeMap) provider : null;
  }

  /** Stores the provider under the key, replacing any earlier one. */
  public void addDataProvider(Object key, DataProvider provider) {
    providers.put(key, provider);
  }

  /** Removes the provider stored under the key. */
  public void removeDataProvider(Object key) {
    providers.remove(key);
  }
}
