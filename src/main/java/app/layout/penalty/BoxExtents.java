/*
 * Implements Bounds by reading a rectangle's edges: the minimums are the origin coordinates, the
 * maximums add the width or height.
 */
package app.layout.penalty;

import app.geometry.Rect;

class BoxExtents implements Bounds {
    @Override // app.layout.penalty.Bounds
    public double minX(Rect box) {
        return box.getX();
    }

    @Override // app.layout.penalty.Bounds
    public double maxX(Rect box) {
        // For x 10 and width 5 the right edge is 15.
        return box.getX() + box.getWidth();
    }

    @Override // app.layout.penalty.Bounds
    public double minY(Rect box) {
        return box.getY();
    }

    @Override // app.layout.penalty.Bounds
    public double maxY(Rect box) {
        return box.getY() + box.getHeight();
    }
}
