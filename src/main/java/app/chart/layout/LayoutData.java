package app.chart.layout;

import app.base.Edge;
import app.base.Node;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout data of the nodes and edges of a layered drawing.
 */
public class LayoutData {

    private final Map<Node, NodeData> nodes = new HashMap<Node, NodeData>();
    private final Map<Edge, EdgeData> edges = new HashMap<Edge, EdgeData>();

    public LayoutData(){}

    /**
     * Returns the data of the node, or <code>null</code> if it has none.
     */
    public NodeData nodeData(Node node){
        return nodes.get(node);
    }

    /**
     * Returns the data of the edge, or <code>null</code> if it has none.
     */
    public EdgeData edgeData(Edge edge){
        return edges.get(edge);
    }

    public void setNodeData(Node node, NodeData data){
        nodes.put(node, data);
    }

    public void setEdgeData(Edge edge, EdgeData data){
        edges.put(edge, data);
    }
}
