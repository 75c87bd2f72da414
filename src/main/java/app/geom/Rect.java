package app.geom;

/**
 * A rectangle under its interval name; the members are those of app.geom.Rectangle2D.
 */
public class Rect extends Rectangle2D {
  public Rect(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
