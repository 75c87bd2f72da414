package app.table;

import app.graph.SelectionSet;

/**
 * An extension of the SelectionSet that creates its own cursor.
 */

public class GraphView extends SelectionSet {

  public GraphView() {
    super();
  }

  public GraphView(final ItemCursor cursor) {
    super(cursor);
  }

  /**
   * Returns the first element of this set as a data graph.
   */
  public DataGraph getDataGraph() {
    // Throws ClassCastException if the first element is not a DataGraph.
    return (DataGraph) first();
  }

  public ItemCursor createCursor() {
    return new GraphViewCursor(this);
  }

}
