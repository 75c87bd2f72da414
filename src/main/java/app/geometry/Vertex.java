package app.geometry;

/**
 * A point of a route, the parent of a group node that has no anchor side.
 */
public class Vertex {
    private final double x;
    private final double y;

    public Vertex(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
