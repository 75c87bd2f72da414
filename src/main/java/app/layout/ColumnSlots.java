package app.layout;

import app.graph.grid.Grid;
import app.graph.grid.GridColumn;

/**
 * The columns of a grid as {@link Slots}; a column's minimum size is its width.
 */
class ColumnSlots extends Slots {

    private final Grid grid;

    ColumnSlots(Grid grid) {
        this.grid = grid;
    }

    Object get(int index) {
        return grid.column(index);
    }

    int count() {
        return grid.getColumnCount();
    }

    double getMinSize(Object slot) {
        return ((GridColumn) slot).getWidth();
    }

    void setMinSize(Object slot, double size) {
        ((GridColumn) slot).setWidth(size);
    }
}
