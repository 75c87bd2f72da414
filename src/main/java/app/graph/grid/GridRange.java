package app.graph.grid;

/**
 * A rectangular block of grid cells, given by its first and last row and column index
 * (both inclusive). An index of -1 stands for a row or column that is not known.
 */
public class GridRange {

    private final int firstRow;
    private final int firstColumn;
    private final int lastRow;
    private final int lastColumn;

    GridRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        this.firstRow = firstRow;
        this.firstColumn = firstColumn;
        this.lastRow = lastRow;
        this.lastColumn = lastColumn;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof GridRange)) {
            return false;
        }
        GridRange other = (GridRange) obj;
        return firstRow == other.firstRow && firstColumn == other.firstColumn
                && lastRow == other.lastRow && lastColumn == other.lastColumn;
    }

    public int hashCode() {
        return ((firstRow * 31 + firstColumn) * 31 + lastRow) * 31 + lastColumn;
    }

    public String toString() {
        return "GridRange[" + firstRow + "," + firstColumn + " - " + lastRow + "," + lastColumn + "]";
    }
}
