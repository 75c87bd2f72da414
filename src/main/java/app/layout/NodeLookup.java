package app.layout;

import app.base.Feature;
import app.table.NodeRealizer;
import app.table.DiagramContext;

/**
 * Finds the visual item of a node in a context.
 */
class NodeLookup {

    private NodeLookup() {
    }

    static NodeRealizer find(DiagramContext ctx, Feature feature) {
        return ctx.getNode(feature);
    }
}
