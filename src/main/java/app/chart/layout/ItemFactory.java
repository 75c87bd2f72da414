package app.chart.layout;

import app.base.Edge;
import app.base.Node;
import app.chart.EdgeLayout;
import app.graph.provider.Config;

/**
 * Creates the group nodes and the dummy and link edges of a layered drawing
 * in its layout graph, and registers their layout data.
 */
public class ItemFactory {

    private final Config graph;
    private final LayoutData data;

    public ItemFactory(Config graph, LayoutData data){
        this.graph = graph;
        this.data = data;
    }

    /**
     * Creates a group node for the key in the layer, with node data that
     * follows the layer's position.
     */
    public Node createGroupNode(Layer layer, Object key){
        Node node = graph.createNode();
        layer.nodes().add(node);
        data.setNodeData(node, new MutableNodeData(layer, null));
        return node;
    }

    /**
     * Creates an edge that continues the original edge from <code>source</code>
     * to <code>target</code>. The flags tell which ends of the original the
     * edge continues; the ports of those ends are carried over.
     */
    public Edge createDummyEdge(Node source, Node target, Edge original, boolean sourceEnd, boolean targetEnd){
        Edge edge = createEdge(source, target, original);
        EdgeLayout from = graph.getLayout(original);
        EdgeLayout to = graph.getLayout(edge);
        if(sourceEnd)
            to.setSourcePoint(from.getSourcePoint());
        if(targetEnd)
            to.setTargetPoint(from.getTargetPoint());
        return edge;
    }

    /**
     * Creates an edge between two group nodes on the way of the original
     * edge, which may be <code>null</code>.
     */
    public Edge createLinkEdge(Node source, Node target, Edge original){
        return createEdge(source, target, original);
    }

    private Edge createEdge(Node source, Node target, Edge original){
        Edge edge = graph.createEdge(source, target);
        // New edges belong to no group; they run in the direction of their original.
        EdgeData originalData = (original != null) ? data.edgeData(original) : null;
        data.setEdgeData(edge, new EdgeData(null, null, (originalData != null) && originalData.isReversed(), null));
        return edge;
    }
}
