package app.layout;

import app.base.Feature;
import app.table.DiagramContext;

import java.util.Comparator;

/**
 * Orders leaf features by the x of their node, the position {@link BottomMeasurer} reads.
 */
class RightOrder implements Comparator {

    private final DiagramContext ctx;

    RightOrder(TreeLayout layout, DiagramContext ctx) {
        this.ctx = ctx;
    }

    public int compare(Object o1, Object o2) {
        return Double.compare(TreeLayout.findNode(ctx, (Feature) o1).getX(),
                TreeLayout.findNode(ctx, (Feature) o2).getX());
    }
}
