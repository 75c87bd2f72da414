package app.graph.provider;

import java.util.Map;

/**
 * Maps the nodes and edges of a copied graph to the original elements; the mapped providers give
 * the original elements' data.
 */
public class ElementMapping {

    private final Map nodeMap;
    private final Map edgeMap;

    public ElementMapping(Map nodeMap, Map edgeMap) {
        this.nodeMap = nodeMap;
        this.edgeMap = edgeMap;
    }

    /**
     * Copy node to original node.
     */
    static Map getNodeMap(ElementMapping mapping) {
        return mapping.nodeMap;
    }

    /**
     * Copy edge to original edge.
     */
    static Map getEdgeMap(ElementMapping mapping) {
        return mapping.edgeMap;
    }
}
