package app.chart.layout;

/**
 * Keys under which the layout graph holds the settings of the edge routing
 * in a layered drawing. The provider of each key gives the settings for the
 * graph itself.
 */
public final class RoutingKeys {

    /** Key of the {@link LayerSettings}. */
    public static final Object LAYER_SETTINGS = "app.chart.layout.RoutingKeys.LAYER_SETTINGS";
    /** Key of the {@link NodeGrouping}. */
    public static final Object NODE_GROUPING = "app.chart.layout.RoutingKeys.NODE_GROUPING";

    private RoutingKeys(){}
}
