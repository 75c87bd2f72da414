package app.util;

/**
 * A read-only map from holders to values; the members are those of app.graph.DataProvider.
 */
public interface ValueMap extends app.graph.DataProvider {
}
