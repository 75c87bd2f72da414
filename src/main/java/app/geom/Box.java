package app.geom;

/**
 * A rectangle under its routing name; the members are those of app.geom.Rectangle2D.
 */
public class Box extends Rectangle2D {
  public Box(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
