package app.base;

/**
 * The edge class every graph creates (through app.graph.Graph.createEdge); the members are those
 * of app.graph.Edge.
 */
public class Edge extends app.graph.Edge {
  public Edge(app.graph.Graph graph, Node source, Node target) {
    super(graph, source, target);
  }
}
