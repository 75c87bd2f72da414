package app.graph.grid;

/**
 * A row of a {@link Grid}: its minimum height, the leading and trailing insets its content needs,
 * and the position and length hints a layout gives it. The computed height is what a grid
 * consumer arrives at; until one sets it, it is the minimum height.
 */
public class GridRow {

    private double height;
    private double computedHeight = Double.NaN;
    private double offset;
    private double length;
    private double leadingInset;
    private double trailingInset;
    private boolean fixed;

    GridRow() {
    }

    /**
     * The minimum height.
     */
    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * The height a grid consumer computed, or the minimum height when none did.
     */
    public double getComputedHeight() {
        return Double.isNaN(computedHeight) ? height : computedHeight;
    }

    public void setComputedHeight(double height) {
        computedHeight = height;
    }

    /**
     * The length of a header or footer row: its minimum height.
     */
    public double getDefaultLength() {
        return height;
    }

    public boolean isFixed() {
        return fixed;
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
     * The length hint.
     */
    public double getLength() {
        return length;
    }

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
