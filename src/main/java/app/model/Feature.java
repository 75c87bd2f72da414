package app.model;

/**
 * A node of a graph, as the view model names it. The widest of the node names: app.base.Feature,
 * app.graph.Feature and the node class app.base.Node extend it, so every node is a Feature.
 */
public interface Feature {
}
