package b.geom;

/**
 * An axis-parallel rectangular shape: its upper-left corner and size.
 */
public class Shape {

    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public Shape(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "Shape[" + x + "," + y + "," + width + "," + height + "]";
    }
}
