package app.layout;

import app.graph.grid.GridLine;

/**
 * The slots of one grid axis as TreeLayout sees them: rows or columns by index, with their
 * minimum size, fixed flag and leading and trailing insets.
 */
abstract class Slots {

    abstract Object get(int index);

    abstract int count();

    abstract double getMinSize(Object slot);

    abstract void setMinSize(Object slot, double size);

    void setFixed(Object slot, boolean fixed) {
        ((GridLine) slot).setFixed(fixed);
    }

    double getLeadingInset(Object slot) {
        return ((GridLine) slot).getLeadingInset();
    }

    void setLeadingInset(Object slot, double inset) {
        ((GridLine) slot).setLeadingInset(inset);
    }

    double getTrailingInset(Object slot) {
        return ((GridLine) slot).getTrailingInset();
    }

    void setTrailingInset(Object slot, double inset) {
        ((GridLine) slot).setTrailingInset(inset);
    }
}
