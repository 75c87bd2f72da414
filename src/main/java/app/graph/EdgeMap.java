package app.graph;

/**
 * A writable data provider keyed by edges (or nodes). app.base.EdgeMap is its implementation
 * and app.graph.NodeMap the same map under its node name.
 */
public interface EdgeMap extends Placement {

  /** Stores a value for the holder. */
  void set(Object dataHolder, Object value);

  /** Stores a boolean for the holder. */
  void setBool(Object dataHolder, boolean value);

  /** Stores an int for the holder. */
  void setInt(Object dataHolder, int value);

  /** Stores a double for the holder. */
  void setDouble(Object dataHolder, double value);
}
