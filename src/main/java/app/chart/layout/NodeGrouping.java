package app.chart.layout;

import app.base.DataProvider;
import app.base.Edge;
import app.graph.provider.Config;
import java.util.Map;

/**
 * The grouping of the nodes of a layered drawing. While it is enabled, edges
 * between two nodes of the same group are not bundled.
 */
public class NodeGrouping {

    private final boolean enabled;
    private final Map groups;

    /**
     * @param groups node to the key of its group; nodes without key are in no group
     */
    public NodeGrouping(boolean enabled, Map groups){
        this.enabled = enabled;
        this.groups = groups;
    }

    /**
     * Returns the grouping registered on the graph under
     * {@link RoutingKeys#NODE_GROUPING}, or <code>null</code>.
     */
    public static NodeGrouping of(Config conf){
        DataProvider provider = conf.getDataProvider(RoutingKeys.NODE_GROUPING);
        return (provider != null) ? (NodeGrouping)provider.get(conf) : null;
    }

    public boolean isEnabled(){
        return enabled;
    }

    /**
     * Tells whether the edge stays out of the bundles: both its ends lie in
     * the same group.
     */
    public boolean excludes(Edge edge){
        Object group = groups.get(edge.source());
        return (group != null) && group.equals(groups.get(edge.target()));
    }
}
