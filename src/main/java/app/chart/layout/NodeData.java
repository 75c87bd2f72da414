package app.chart.layout;

/**
 * The layout data of a node: its layer and its swim lane.
 */
public interface NodeData {

    /**
     * Returns the current index of the node's layer.
     */
    int layer();

    /**
     * Returns the node's swim lane, or <code>null</code>.
     */
    Lane lane();
}
