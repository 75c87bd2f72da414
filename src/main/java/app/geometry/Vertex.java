package app.geometry;

import app.geom.Point;

/**
 * A point of a route, the parent of a group node that has no anchor side.
 */
public class Vertex extends Point {

    public Vertex(double x, double y) {
        super(x, y);
    }
}
