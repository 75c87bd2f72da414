package app.graph;

/**
 * A directed edge of a Graph. This class carries the members of every edge name: it implements
 * app.model.Edge and b.base.Edge, and its subclass app.base.Edge is the class every graph
 * creates. Edges compare by identity, also across hide and reinsert.
 */
public abstract class Edge implements app.model.Edge {
  Graph graph;
  app.base.Node source;
  app.base.Node target;
  app.base.Edge prevOut;
  app.base.Edge nextOut;
  app.base.Edge prevIn;
  app.base.Edge nextIn;
  boolean linked;

  protected Edge(Graph graph, app.base.Node source, app.base.Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  /** The node this edge leaves. */
  public app.base.Node source() {
    return source;
  }

  /** The node this edge enters. */
  public app.base.Node target() {
    return target;
  }

  /** The graph this edge belongs to. */
  public Graph getGraph() {
    return graph;
  }

  /** Same as {@link #getGraph()}. */
  public Graph graph() {
    return graph;
  }

  /** True when source and target are the same node. */
  public boolean isSelfLoop() {
    return source == target;
  }

  /** The next edge leaving this edge's source, or null. */
  public app.base.Edge nextOutEdge() {
    return nextOut;
  }

  /** The next edge entering this edge's target, or null. */
  public app.base.Edge nextInEdge() {
    return nextIn;
  }

  /** Appends this edge to the edge lists of its nodes. */
  void link() {
    app.base.Edge self = (app.base.Edge) this;
    Node s = source;
    Node t = target;
    prevOut = s.lastOut;
    nextOut = null;
    if (prevOut != null) {
      ((Edge) prevOut).nextOut = self;
    } else {
      s.firstOut = self;
    }
    s.lastOut = self;
    prevIn = t.lastIn;
    nextIn = null;
    if (prevIn != null) {
      ((Edge) prevIn).nextIn = self;
    } else {
      t.firstIn = self;
    }
    t.lastIn = self;
    linked = true;
  }

  /** Removes this edge from the edge lists of its nodes. */
  void unlink() {
    Node s = source;
    Node t = target;
    if (prevOut != null) {
      ((Edge) prevOut).nextOut = nextOut;
    } else {
      s.firstOut = nextOut;
    }
    if (nextOut != null) {
      ((Edge) nextOut).prevOut = prevOut;
    } else {
      s.lastOut = prevOut;
    }
    if (prevIn != null) {
      ((Edge) prevIn).nextIn = nextIn;
    } else {
      t.firstIn = nextIn;
    }
    if (nextIn != null) {
      ((Edge) nextIn).prevIn = prevIn;
    } else {
      t.lastIn = prevIn;
    }
    prevOut = nextOut = prevIn = nextIn = null;
    linked = false;
  }
}
