package app.table;

import java.awt.geom.Point2D;

/**
 * Adjusts points being moved. The base adjusts nothing; subclasses override both methods.
 */
public class PointMover {

    public PointMover(double mode) {
    }

    /**
     * Writes the adjusted point into projection and returns the axes adjusted (1 x, 2 y, 3 both);
     * the base leaves the projection untouched and returns the given adjustment.
     */
    public byte adjustPoint(app.geom.Point point, Point2D.Double projection, byte adjustment) {
        return adjustment;
    }

    public boolean canAdjust(app.geom.Point point, app.geom.Point projection, byte adjustment) {
        return false;
    }
}
