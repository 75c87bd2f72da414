package app.graph;

/**
 * A node of a Graph. This class carries the members of every node name: it implements
 * app.graph.Feature (hence app.base.Feature and app.model.Feature) and b.base.Feature, and its
 * subclass app.base.Node is the class every graph creates. Nodes compare by identity.
 */
public abstract class Node implements Feature, b.base.Feature {
  Graph graph;
  int index;
  app.base.Edge firstOut;
  app.base.Edge lastOut;
  app.base.Edge firstIn;
  app.base.Edge lastIn;

  protected Node(Graph graph) {
    this.graph = graph;
  }

  /** The graph this node belongs to. */
  public Graph getGraph() {
    return graph;
  }

  /** The position of this node in its graph's node list. */
  public int index() {
    return index;
  }

  /** The first edge leaving this node, or null. */
  public app.base.Edge firstOutEdge() {
    return firstOut;
  }

  /** The first edge entering this node, or null. */
  public app.base.Edge firstInEdge() {
    return firstIn;
  }

  /** An edge from this node to the given node, or null. */
  public app.base.Edge edgeTo(Node other) {
    for (app.base.Edge e = firstOut; e != null; e = e.nextOutEdge()) {
      if (e.target() == other) {
        return e;
      }
    }
    return null;
  }

  /** An edge from the given node to this node, or null. */
  public app.base.Edge edgeFrom(Node other) {
    for (app.base.Edge e = firstIn; e != null; e = e.nextInEdge()) {
      if (e.source() == other) {
        return e;
      }
    }
    return null;
  }

  /** A cursor over the edges leaving this node. */
  public EdgeCursor outEdges() {
    return collect(true, false).edges();
  }

  /** A cursor over the edges entering this node. */
  public EdgeCursor inEdges() {
    return collect(false, true).edges();
  }

  /** A cursor over all edges at this node, outgoing first; a self-loop once. */
  public EdgeCursor edges() {
    return collect(true, true).edges();
  }

  private EdgeList collect(boolean out, boolean in) {
    EdgeList list = new EdgeList();
    if (out) {
      for (app.base.Edge e = firstOut; e != null; e = e.nextOutEdge()) {
        list.add(e);
      }
    }
    if (in) {
      for (app.base.Edge e = firstIn; e != null; e = e.nextInEdge()) {
        if (!out || !e.isSelfLoop()) {
          list.add(e);
        }
      }
    }
    return list;
  }
}
