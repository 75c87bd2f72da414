package app.table;

import app.graph.Edge;
import app.geom.Point;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The edge ends at one port: the edges leaving it (sources) and entering it (targets), and the
 * candidate points of the shared anchor. A flexible group takes a point from every end and
 * anchors at their mean; a single group has no point yet.
 */
final class EdgeGroup {
  private final ArrayList points = new ArrayList();
  private final ArrayList sources = new ArrayList();
  private final ArrayList targets = new ArrayList();
  boolean flexible = true;

  boolean isSingle() {
    return points.isEmpty();
  }

  boolean isFlexible() {
    return flexible;
  }

  void add(Point point) {
    points.add(point);
  }

  void addSource(Edge edge) {
    sources.add(edge);
  }

  void addTarget(Edge edge) {
    targets.add(edge);
  }

  Iterator sources() {
    return sources.iterator();
  }

  Iterator targets() {
    return targets.iterator();
  }

  /** The mean of the points, or null without one. */
  Point anchor() {
    if (points.isEmpty()) {
      return null;
    }
    double x = 0;
    double y = 0;
    for (int i = 0; i < points.size(); i++) {
      x += ((Point) points.get(i)).x;
      y += ((Point) points.get(i)).y;
    }
    return new Point(x / points.size(), y / points.size());
  }
}
