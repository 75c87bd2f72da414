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

    void setFixed(Object slot, boolean fixed) {
        ((GridRow) slot).setFixed(fixed);
    }

    double getMinSize(Object slot) {
        return ((GridRow) slot).getHeight();
    }

    void setMinSize(Object slot, double size) {
        ((GridRow) slot).setHeight(size);
    }

    double getLeadingInset(Object slot) {
        return ((GridRow) slot).getLeadingInset();
    }

    void setLeadingInset(Object slot, double inset) {
        ((GridRow) slot).setLeadingInset(inset);
    }

    double getTrailingInset(Object slot) {
        return ((GridRow) slot).getTrailingInset();
    }

    void setTrailingInset(Object slot, double inset) {
        ((GridRow) slot).setTrailingInset(inset);
    }
}
