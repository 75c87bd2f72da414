package app.layout;

import app.base.Feature;
import app.table.ChangeEvent2;
import app.table.DiagramContext;

/**
 * Finds the visual item of a node in a context.
 */
class NodeLookup {

    private NodeLookup() {
    }

    static ChangeEvent2 find(DiagramContext ctx, Feature feature) {
        return ctx.getNode(feature);
    }
}
