package app.layout.penalty;

import app.geometry.Rect;

/**
 * Reads the extents of a rectangle.
 */
interface Bounds {
    double minX(Rect box);

    double maxX(Rect box);

    double minY(Rect box);

    double maxY(Rect box);
}
