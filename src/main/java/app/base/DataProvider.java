package app.base;

/**
 * A data provider under the layout name; the members are those of app.graph.DataProvider.
 */
public interface DataProvider extends app.graph.DataProvider {
}
