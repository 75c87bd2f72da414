package app.graph.provider;

import java.util.Map;

/**
 * The copy-to-original mapping of a graph whose node ids are served by a {@link DefaultIdProvider}.
 */
public class NodeIdMapping extends ElementMapping {

    public NodeIdMapping(Map nodeMap, Map edgeMap) {
        super(nodeMap, edgeMap);
    }
}
