package app.graph.grid;

/**
 * A column of a {@link Grid}: its minimum width, the leading and trailing insets its content needs,
 * and the position and length hints a layout gives it. The computed width is what a grid
 * consumer arrives at; until one sets it, it is the minimum width.
 */
public class GridColumn {

    private double width;
    private double computedWidth = Double.NaN;
    private double offset;
    private double length;
    private double leadingInset;
    private double trailingInset;
    private boolean fixed;

    GridColumn() {
    }

    /**
     * The minimum width.
     */
    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    /**
     * The width a grid consumer computed, or the minimum width when none did.
     */
    public double getComputedWidth() {
        return Double.isNaN(computedWidth) ? width : computedWidth;
    }

    public void setComputedWidth(double width) {
        computedWidth = width;
    }

    /**
     * The length of a header or footer column: its minimum width.
     */
    public double getDefaultLength() {
        return width;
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
