package app.layout.penalty;

import java.util.HashMap;
import java.util.Map;

/**
 * A routed item's group nodes, one per route graph key.
 */
class NodeRecord {
    private final Map nodes = new HashMap();
    /** The edge's path, and what the router found for each of its segments. */
    PortGroup route;
    private final Map infos = new HashMap();

    /** This record's node for the route graph of the given key, or null. */
    GroupNode groupNodeFor(Object key) {
        return (GroupNode) nodes.get(key);
    }

    void setGroupNode(Object key, GroupNode node) {
        nodes.put(key, node);
    }

    SegmentInfo getInfo(Candidate segment) {
        return (SegmentInfo) infos.get(segment);
    }

    void setInfo(Candidate segment, SegmentInfo info) {
        infos.put(segment, info);
    }
}
