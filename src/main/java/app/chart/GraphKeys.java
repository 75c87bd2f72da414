package app.chart;

/**
 * Keys under which the layout graph holds data providers for layered
 * drawings.
 */
public final class GraphKeys {

    /** Key of the provider that gives the group data of the nodes. */
    public static final Object GROUP_DATA = "app.chart.GraphKeys.GROUP_DATA";

    private GraphKeys(){}
}
