package app.table;

import java.awt.geom.Point2D;

/**
 * Adjusts points being moved: the base snaps them to a grid of the given spacing.
 */
public class PointMover {

    private final double grid;

    /** A spacing of 0 or less disables snapping. */
    public PointMover(double grid) {
        this.grid = grid;
    }

    /**
     * Writes the adjusted point into projection and returns the axes adjusted (1 x, 2 y, 3 both);
     * without a grid the projection is untouched and the given adjustment returned.
     */
    public byte adjustPoint(app.geom.Point point, Point2D.Double projection, byte adjustment) {
        if (grid <= 0) {
            return adjustment;
        }
        projection.x = Math.round(point.x / grid) * grid;
        projection.y = Math.round(point.y / grid) * grid;
        return 3;
    }

    public boolean canAdjust(app.geom.Point point, app.geom.Point projection, byte adjustment) {
        return grid > 0;
    }
}
