package app.base;

import app.graph.grid.GridRange;
import java.util.HashMap;

/**
 * The cells map of a grid layout: the range of grid cells each node occupies.
 */
public class Graph implements Attribute {
  private final HashMap ranges = new HashMap();

  /** Records the range of cells the node occupies. */
  public void setRange(Object node, GridRange range) {
    ranges.put(node, range);
  }

  /** The range recorded for the node, or null. */
  public GridRange getRange(Object node) {
    return (GridRange) ranges.get(node);
  }
}
