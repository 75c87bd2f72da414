package app.layout;

import app.table.ChangeEvent2;
import app.table.DiagramContext;

import java.util.Comparator;

/**
 * Orders layers by where their group node lies on the stacked axis: by x when rows are shared,
 * else by y.
 */
class LayerSorter implements Comparator {

    private final boolean rowsShared;
    private final LayoutModel model;
    private final DiagramContext ctx;

    LayerSorter(boolean rowsShared, LayoutModel model, DiagramContext ctx) {
        this.rowsShared = rowsShared;
        this.model = model;
        this.ctx = ctx;
    }

    public int compare(Object o1, Object o2) {
        return Double.compare(positionOf((LayerPair) o1), positionOf((LayerPair) o2));
    }

    private double positionOf(LayerPair layer) {
        ChangeEvent2 node = TreeLayout.findNode(ctx, model.getFeature(layer));
        return rowsShared ? node.getX() : node.getY();
    }
}
