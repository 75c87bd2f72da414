/*
 * Point mover that, while its PointProjector is active, replaces a point by projected coordinates
 * and returns adjustment code 3; when inactive the incoming code passes through untouched.
 */
package app.table;

import java.awt.geom.Point2D;

class ProjectedPointMode extends PointMover {

    private final PointProjector outer;


    ProjectedPointMode(PointProjector outer, double mode) {
        super(mode);
        this.outer = outer;
    }

    public byte adjustPoint(app.geom.Point point, Point2D.Double projection, byte adjustment) {
        if (outer.isActive()) {
            double y = point.y;
            double x = point.x;
            // projectX is fed the point's y and projectY its x, so each projected coordinate comes
            // from the other axis.
            double projectedX = outer.projectX(y);
            double projectedY = outer.projectY(x);
            projection.x = projectedX;
            projection.y = projectedY;
            return 3;
        }
        return adjustment;
    }

    public boolean canAdjust(app.geom.Point point, app.geom.Point projection, byte adjustment) {
        return outer.isActive();
    }
}
