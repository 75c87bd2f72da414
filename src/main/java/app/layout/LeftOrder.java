package app.layout;

import app.base.Feature;
import app.table.DiagramContext;

import java.util.Comparator;

/**
 * Orders leaf features by the y of their node, the position {@link TopMeasurer} reads.
 */
class LeftOrder implements Comparator {

    private final DiagramContext ctx;

    LeftOrder(TreeLayout layout, DiagramContext ctx) {
        this.ctx = ctx;
    }

    public int compare(Object o1, Object o2) {
        return Double.compare(TreeLayout.findNode(ctx, (Feature) o1).getY(),
                TreeLayout.findNode(ctx, (Feature) o2).getY());
    }
}
