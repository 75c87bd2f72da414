package app.geometry;

/**
 * A rectangle under its penalty name; the members are those of app.geom.Rectangle2D.
 */
public class Rect extends app.geom.Rectangle2D {
  public Rect(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
