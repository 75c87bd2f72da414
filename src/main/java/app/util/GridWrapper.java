package app.util;

import app.base.Attribute;
import app.graph.grid.Grid;

/**
 * A grid as a context attribute, so a layout can publish its grid for grid consumers.
 */
public class GridWrapper implements Attribute {

    private final Grid grid;

    private GridWrapper(Grid grid) {
        this.grid = grid;
    }

    public static Attribute wrap(Grid grid) {
        return new GridWrapper(grid);
    }

    public Grid getGrid() {
        return grid;
    }
}
