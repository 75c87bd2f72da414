package app.graph;

/**
 * The data provider a graph stores and hands back: it is at once an app.graph.DataProvider, an
 * app.base.DataProvider, a b.base.Placement and an app.util.ValueMap.
 */
public interface Placement extends app.base.DataProvider, b.base.Placement, app.util.ValueMap {
}
