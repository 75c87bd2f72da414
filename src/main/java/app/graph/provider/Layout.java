package app.graph.provider;

/**
 * Marker type of a layout that a routing cost can be tagged with.
 */
public interface Layout {
}
