package app.graph.grid;

/**
 * A row of a {@link Grid}; its minimum size is its height.
 */
public class GridRow extends GridLine {

    GridRow() {
    }

    /**
     * The minimum height.
     */
    public double getHeight() {
        return size;
    }

    public void setHeight(double height) {
        size = height;
    }

    /**
     * The height a grid consumer computed, or the minimum height when none did.
     */
    public double getComputedHeight() {
        return computed();
    }

    public void setComputedHeight(double height) {
        computedSize = height;
    }
}
