package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Handles a single edge segment given by its path and its end points.
 */
public interface EdgeSegmentHandler
{
  /**
   * Handles the path of an edge segment.
   * @param ctx A rendering context.
   * @param view The view the segment belongs to.
   * @param segmentPath The path of the edge segment.
   * @param startPoint The start point of this edge segment.
   * @param endPoint The end point of this edge segment.
   * @return a status code
   */
  byte handleSegment(Context ctx, GraphView view, GeneralPath segmentPath, Point2D startPoint, Point2D endPoint);
}
