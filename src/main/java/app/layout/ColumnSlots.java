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

    void setFixed(Object slot, boolean fixed) {
        ((GridColumn) slot).setFixed(fixed);
    }

    double getMinSize(Object slot) {
        return ((GridColumn) slot).getWidth();
    }

    void setMinSize(Object slot, double size) {
        ((GridColumn) slot).setWidth(size);
    }

    double getLeadingInset(Object slot) {
        return ((GridColumn) slot).getLeadingInset();
    }

    void setLeadingInset(Object slot, double inset) {
        ((GridColumn) slot).setLeadingInset(inset);
    }

    double getTrailingInset(Object slot) {
        return ((GridColumn) slot).getTrailingInset();
    }

    void setTrailingInset(Object slot, double inset) {
        ((GridColumn) slot).setTrailingInset(inset);
    }
}
