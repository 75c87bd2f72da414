package b.geom;

/**
 * An axis-parallel rectangular shape: its upper-left corner and size.
 */
public class Shape extends app.geom.Rectangle2D {

    public Shape(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
