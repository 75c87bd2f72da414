package b.base;

/**
 * An edge, as the data providers of the b packages test for it. Implemented by app.model.Edge.
 */
public interface Edge {
}
