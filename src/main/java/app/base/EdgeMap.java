/*
 * Keeps one value per holder object in a HashMap keyed by the holder's equals and hashCode; the
 * typed getters convert what is stored and fall back to false or 0.
 */
package app.base;

import java.util.HashMap;

/**
 * A hash map from graph elements to values; the one implementation of app.graph.EdgeMap and
 * app.graph.NodeMap. Unset holders give null, false, 0.
 */
public class EdgeMap implements app.graph.NodeMap {
  private final HashMap values = new HashMap();

  public Object get(Object dataHolder) {
    return values.get(dataHolder);
  }

  public boolean getBool(Object dataHolder) {
    Object value = values.get(dataHolder);
    // Only a stored Boolean true gives true; a missing value or any other type gives false.
    return value instanceof Boolean && ((Boolean) value).booleanValue();
  }

  public int getInt(Object dataHolder) {
    Object value = values.get(dataHolder);
    // Any Number is narrowed, so a stored Double 2.9 gives 2.
    return value instanceof Number ? ((Number) value).intValue() : 0;
  }

  public double getDouble(Object dataHolder) {
    Object value = values.get(dataHolder);
    return value instanceof Number ? ((Number) value).doubleValue() : 0d;
  }

  public void set(Object dataHolder, Object value) {
    // A stored null reads back the same as a holder that was never set.
    values.put(dataHolder, value);
  }

  public void setBool(Object dataHolder, boolean value) {
    values.put(dataHolder, Boolean.valueOf(value));
  }

  public void setInt(Object dataHolder, int value) {
    values.put(dataHolder, Integer.valueOf(value));
  }

  public void setDouble(Object dataHolder, double value) {
    values.put(dataHolder, Double.valueOf(value));
  }
}
