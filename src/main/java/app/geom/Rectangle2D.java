package app.geom;

/**
 * A rectangle with public double fields x, y, width and height (those of
 * java.awt.geom.Rectangle2D.Double). The base of app.geom.Box, app.geom.Rect and
 * app.geometry.Rect, and the node box of a layout graph.
 */
public class Rectangle2D extends java.awt.geom.Rectangle2D.Double
    implements app.layout.NodeBounds, app.graph.provider.NodeBounds {

  public Rectangle2D(double x, double y, double width, double height) {
    super(x, y, width, height);
  }

  public double x() {
    return x;
  }

  public double y() {
    return y;
  }

  public double width() {
    return width;
  }

  public double height() {
    return height;
  }

  /** True when the other rectangle lies inside this one, borders included. */
  public boolean contains(Rectangle2D r) {
    return r.x >= x && r.y >= y && r.x + r.width <= x + width && r.y + r.height <= y + height;
  }

  /** True when the two rectangles share a point, borders included. */
  public boolean intersects(Rectangle2D r) {
    return r.x <= x + width && x <= r.x + r.width && r.y <= y + height && y <= r.y + r.height;
  }
}
