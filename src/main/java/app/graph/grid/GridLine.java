package app.graph.grid;

/**
 * A row or column of a {@link Grid}: its minimum size, the leading and trailing insets its content
 * needs, and the position and length hints a layout gives it. The computed size is what a grid
 * consumer arrives at; until one sets it, it is the minimum size.
 */
public abstract class GridLine {

    double size;
    double computedSize = Double.NaN;
    private double offset;
    private double length;
    private double leadingInset;
    private double trailingInset;
    private boolean fixed;

    GridLine() {
    }

    double computed() {
        return Double.isNaN(computedSize) ? size : computedSize;
    }

    /**
     * The length of a header or footer slot: its minimum size.
     */
    public double getDefaultLength() {
        return size;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * The position hint, as set by {@link #setOffset(double)}.
     */
    public double getPosition() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /**
     * Sets the length hint.
     */
    public void setLength(double length) {
        this.length = length;
    }

    public double getLeadingInset() {
        return leadingInset;
    }

    public void setLeadingInset(double inset) {
        leadingInset = inset;
    }

    public double getTrailingInset() {
        return trailingInset;
    }

    public void setTrailingInset(double inset) {
        trailingInset = inset;
    }
}
