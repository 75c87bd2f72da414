package app.base;

/**
 * A node of a graph, as the layout code names it. Same concept as app.model.Feature and
 * app.graph.Feature; the node class app.base.Node implements all of them.
 */
public interface Feature extends app.model.Feature {
}
