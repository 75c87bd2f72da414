package app.table;

/**
 * Where a port sits, relative to the centre of its node, together with the anchor: the segment
 * of positions the port may take (a fixed port's anchor is its own position).
 */
public class PortPosition {
  final double dx;
  final double dy;
  private final PortAnchor anchor;

  public PortPosition(double dx, double dy) {
    this(dx, dy, null);
  }

  public PortPosition(double dx, double dy, PortAnchor anchor) {
    this.dx = dx;
    this.dy = dy;
    this.anchor = anchor == null ? new PortAnchor(dx, dy, dx, dy) : anchor;
  }

  public PortAnchor anchor() {
    return anchor;
  }

  public String toString() {
    return "PortPosition(" + dx + "," + dy + ")";
  }
}
