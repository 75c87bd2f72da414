package app.base;

/**
 * The node class every graph creates (through app.graph.Graph.createNode); the members are those
 * of app.graph.Node.
 */
public class Node extends app.graph.Node {
  public Node(app.graph.Graph graph) {
    super(graph);
  }
}
