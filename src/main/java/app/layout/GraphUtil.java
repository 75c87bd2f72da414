package app.layout;

import app.chart.EdgeLayout;
import app.geom.Point;

/**
 * Helpers for layout graphs.
 */
public final class GraphUtil {
  private GraphUtil() {
  }

  /**
   * Reverses the drawing of an edge: the bends in reverse order and the two ends swapped. Used
   * together with Config.reverseEdge, so that the drawing still fits the edge.
   */
  public static void reversePath(EdgeLayout layout) {
    int n = layout.pointCount();
    Point[] bends = new Point[n];
    for (int i = 0; i < n; i++) {
      bends[i] = layout.getPoint(i);
    }
    layout.clearPoints();
    for (int i = n - 1; i >= 0; i--) {
      layout.addPoint(bends[i].x, bends[i].y);
    }
    Point source = layout.getSourcePoint();
    layout.setSourcePoint(layout.getTargetPoint());
    layout.setTargetPoint(source);
  }
}
