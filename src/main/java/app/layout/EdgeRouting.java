package app.layout;

import app.graph.Edge;
import app.graph.provider.Config;

/**
 * An edge layout under its other name; the members are those of app.chart.EdgeLayout.
 */
public class EdgeRouting extends app.chart.EdgeLayout {
    public EdgeRouting(Config graph, Edge edge) {
        super(graph, edge);
    }
}
