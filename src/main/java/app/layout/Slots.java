package app.layout;

/**
 * The slots of one grid axis as TreeLayout sees them: rows or columns by index, with their
 * minimum size, fixed flag and leading and trailing insets.
 */
abstract class Slots {

    abstract Object get(int index);

    abstract int count();

    abstract void setFixed(Object slot, boolean fixed);

    abstract double getMinSize(Object slot);

    abstract void setMinSize(Object slot, double size);

    abstract double getLeadingInset(Object slot);

    abstract void setLeadingInset(Object slot, double inset);

    abstract double getTrailingInset(Object slot);

    abstract void setTrailingInset(Object slot, double inset);
}
