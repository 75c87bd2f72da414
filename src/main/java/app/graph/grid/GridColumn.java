package app.graph.grid;

/**
 * A column of a {@link Grid}; its minimum size is its width.
 */
public class GridColumn extends GridLine {

    GridColumn() {
    }

    /**
     * The minimum width.
     */
    public double getWidth() {
        return size;
    }

    public void setWidth(double width) {
        size = width;
    }

    /**
     * The width a grid consumer computed, or the minimum width when none did.
     */
    public double getComputedWidth() {
        return computed();
    }

    public void setComputedWidth(double width) {
        computedSize = width;
    }
}
