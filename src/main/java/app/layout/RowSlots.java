package app.layout;

import app.graph.grid.Grid;
import app.graph.grid.GridRow;

/**
 * The rows of a grid as {@link Slots}; a row's minimum size is its height.
 */
class RowSlots extends Slots {

    private final Grid grid;

    RowSlots(Grid grid) {
        this.grid = grid;
    }

    Object get(int index) {
        return grid.row(index);
    }

    int count() {
        return grid.getRowCount();
    }

    double getMinSize(Object slot) {
        return ((GridRow) slot).getHeight();
    }

    void setMinSize(Object slot, double size) {
        ((GridRow) slot).setHeight(size);
    }
}
