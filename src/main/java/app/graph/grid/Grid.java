package app.graph.grid;

import app.base.ItemList;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of rows and columns that a layout sizes and a grid consumer places cells on. Rows and
 * columns are addressed by index; ranges of cells are given by their first and last row and
 * column.
 */
public class Grid {

    /**
     * Context attribute key under which a layout publishes its grid.
     */
    public static final Object KEY_GRID = "Grid.KEY_GRID";
    /**
     * Context attribute key under which a layout publishes its node to cell range map.
     */
    public static final Object KEY_SAVED_EDGE = "Grid.KEY_SAVED_EDGE";

    private final List rows = new ArrayList();
    private final List columns = new ArrayList();

    public Grid(int rowCount, int columnCount) {
        for (int i = 0; i < rowCount; i++) {
            addRow();
        }
        for (int i = 0; i < columnCount; i++) {
            addColumn();
        }
    }

    public GridRow row(int index) {
        return (GridRow) rows.get(index);
    }

    public GridColumn column(int index) {
        return (GridColumn) columns.get(index);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.size();
    }

    /**
     * Appends a row and returns it.
     */
    public GridRow addRow() {
        GridRow row = new GridRow();
        rows.add(row);
        return row;
    }

    /**
     * Appends a column and returns it.
     */
    public GridColumn addColumn() {
        GridColumn column = new GridColumn();
        columns.add(column);
        return column;
    }

    /**
     * The cells from row r0, column c0 to row r1, column c1, both inclusive.
     */
    public GridRange range(int r0, int c0, int r1, int c1) {
        return new GridRange(r0, c0, r1, c1);
    }

    /**
     * The single cell of a row and a column of this grid; a null or foreign row or column is
     * unknown (index -1).
     */
    public GridRange range(GridRow row, GridColumn column) {
        int r = rows.indexOf(row);
        int c = columns.indexOf(column);
        return new GridRange(r, c, r, c);
    }

    /**
     * The rows in index order, as a new list.
     */
    public ItemList getRows() {
        return toList(rows);
    }

    /**
     * The columns in index order, as a new list.
     */
    public ItemList getColumns() {
        return toList(columns);
    }

    private static ItemList toList(List slots) {
        ItemList list = new ItemList();
        list.addAll(slots);
        return list;
    }
}
