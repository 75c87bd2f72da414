package b.base;

/**
 * A data provider under the name the b packages use; the members are those of
 * app.graph.DataProvider.
 */
public interface Placement extends app.graph.DataProvider {
}
