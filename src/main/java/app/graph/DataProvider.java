package app.graph;

/**
 * Gives the data stored for a holder (a node, an edge or the graph itself). This interface
 * carries the members of every data provider name: app.base.DataProvider, b.base.Placement and
 * app.util.ValueMap extend it, and app.graph.Placement extends all of them. A provider that is
 * stored in a graph should implement app.graph.Placement.
 */
public interface DataProvider {

  /** The value for the holder, or null. */
  Object get(Object dataHolder);

  /** The value for the holder as a boolean (false when unset). */
  boolean getBool(Object dataHolder);

  /** The value for the holder as an int (0 when unset). */
  int getInt(Object dataHolder);

  /** The value for the holder as a double (0 when unset). */
  double getDouble(Object dataHolder);
}
