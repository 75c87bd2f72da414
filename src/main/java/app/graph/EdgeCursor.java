package app.graph;

/**
 * The edge cursor every graph hands out; it is also an app.base and an app.model EdgeCursor.
 */
public interface EdgeCursor extends app.base.EdgeCursor {
}
