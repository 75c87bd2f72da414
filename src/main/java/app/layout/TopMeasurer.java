package app.layout;

import app.base.Feature;
import app.geom.Insets;
import app.table.DiagramContext;

import java.awt.geom.Rectangle2D;

/**
 * Measures the rows side along the y axis: head and tail are top and bottom, depth is left and
 * right.
 */
class TopMeasurer extends Measurer {

    TopMeasurer(Rectangle2D bounds, SideBounds sideBounds) {
        super(bounds, sideBounds);
    }

    double headInset(Insets insets) {
        return insets.top;
    }

    double tailInset(Insets insets) {
        return insets.bottom;
    }

    double headDepth(Insets insets) {
        return insets.left;
    }

    double tailDepth(Insets insets) {
        return insets.right;
    }

    double start() {
        return bounds.getY();
    }

    double end() {
        return bounds.getMaxY();
    }

    double position(DiagramContext ctx, Feature feature) {
        return TreeLayout.findNode(ctx, feature).getY();
    }

    Object offsets(double head, double tail) {
        return new Insets(head, 0, tail, 0);
    }
}
