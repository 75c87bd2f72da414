package app.layout;

import app.base.Feature;
import app.geom.Insets;
import app.table.DiagramContext;

import java.awt.geom.Rectangle2D;
import java.util.Collection;

/**
 * Reads the items of one side of a layer along one axis for TreeLayout: "head" and "tail" are the
 * insets before and after an item along the axis, "depth" the insets across it. The layer's bounds
 * give where it starts and ends; the side bounds hold its leaves and their inherited offsets.
 */
abstract class Measurer {

    final Rectangle2D bounds;
    final SideBounds sideBounds;

    Measurer(Rectangle2D bounds, SideBounds sideBounds) {
        this.bounds = bounds;
        this.sideBounds = sideBounds;
    }

    abstract double headInset(Insets insets);

    abstract double tailInset(Insets insets);

    abstract double headDepth(Insets insets);

    abstract double tailDepth(Insets insets);

    /**
     * Where the layer begins on the axis.
     */
    abstract double start();

    /**
     * Where the layer's last member ends on the axis.
     */
    abstract double end();

    /**
     * Where the leaf node starts on the axis.
     */
    abstract double position(DiagramContext ctx, Feature feature);

    /**
     * Head and tail offsets as insets along the axis.
     */
    abstract Object offsets(double head, double tail);

    Collection members() {
        return sideBounds.members;
    }

    Insets insetsOf(Object item) {
        return ((LayerItem) item).margin();
    }

    /**
     * The space before and after a leaf that it inherits from its ancestors, or null.
     */
    Insets labelInsets(Object item) {
        return (Insets) sideBounds.offsets.get(item);
    }

    double preferredSize(Object item) {
        return ((LayerItem) item).getPreferredSize();
    }

    double currentSize(Object item) {
        return ((LayerItem) item).getSize();
    }

    int childCount(Object item) {
        return ((LayerItem) item).childCount();
    }

    Collection children(Object item) {
        return ((LayerItem) item).children();
    }
}
