package app.layout;

import app.base.Feature;
import app.geom.Insets;
import app.table.DiagramContext;

import java.awt.geom.Rectangle2D;

/**
 * Measures the columns side along the x axis: head and tail are left and right, depth is top and
 * bottom.
 */
class BottomMeasurer extends Measurer {

    BottomMeasurer(Rectangle2D bounds, SideBounds sideBounds) {
        super(bounds, sideBounds);
    }

    double headInset(Insets insets) {
        return insets.left;
    }

    double tailInset(Insets insets) {
        return insets.right;
    }

    double headDepth(Insets insets) {
        return insets.top;
    }

    double tailDepth(Insets insets) {
        return insets.bottom;
    }

    double start() {
        return bounds.getX();
    }

    double end() {
        return bounds.getMaxX();
    }

    double position(DiagramContext ctx, Feature feature) {
        return TreeLayout.findNode(ctx, feature).getX();
    }

    Object offsets(double head, double tail) {
        return new Insets(0, head, 0, tail);
    }
}
