/*
 * Answers, for each node and edge, whether it is visible, selectable and editable, with one
 * boolean test apiece.
 */
package app.table;

import app.graph.Edge;
import app.graph.Feature;

public interface ElementFilter
{
  boolean isNodeVisible(Feature node);

  boolean isNodeSelectable(Feature node);

  boolean isNodeEditable(Feature node);

  boolean isEdgeVisible(Edge edge);

  boolean isEdgeSelectable(Edge edge);

  boolean isEdgeEditable(Edge edge);
}
