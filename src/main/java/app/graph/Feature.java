package app.graph;

/**
 * A node of a graph that can list the edges at it. Implemented by the node class
 * app.base.Node; an edge is never a Feature.
 */
public interface Feature extends app.base.Feature {

  /**
   * Returns a cursor over all edges at this node, outgoing edges first, then incoming ones.
   */
  EdgeCursor edges();
}
