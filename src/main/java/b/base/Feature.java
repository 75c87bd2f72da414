package b.base;

/**
 * A node, as the data providers of the b packages test for it. Implemented by app.base.Node.
 */
public interface Feature {
}
