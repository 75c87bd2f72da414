package app.table;

/** The segment of positions (relative to the node centre) a port may take. */
public class PortAnchor {
  private final double x1;
  private final double y1;
  private final double x2;
  private final double y2;

  public PortAnchor(double x1, double y1, double x2, double y2) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  /** The position on the segment nearest the absolute point, for a node in the frame. */
  public PortPosition resolve(PortFrame frame, app.geom.Point point) {
    double px = point.x - frame.getCenterX() - x1;
    double py = point.y - frame.getCenterY() - y1;
    double sx = x2 - x1;
    double sy = y2 - y1;
    double lengthSquared = sx * sx + sy * sy;
    double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * sx + py * sy) / lengthSquared));
    return new PortPosition(x1 + t * sx, y1 + t * sy, this);
  }
}
