package app.model;

/**
 * A directed edge, as the view model names it. The members live in app.graph.Edge; every edge is
 * an app.base.Edge made by app.graph.Graph.createEdge.
 */
public interface Edge extends b.base.Edge {

  /** The node this edge leaves. */
  Feature source();

  /** The node this edge enters. */
  Feature target();
}
