package b.util;

/**
 * Base of data providers that override only some getters: {@link #get} is unsupported unless
 * overridden, and the typed getters read the value that {@link #get} gives.
 */
public class DataProviderAdapter implements app.graph.Placement {

    public Object get(Object dataHolder) {
        throw new UnsupportedOperationException(getClass().getName() + " gives no object values");
    }

    /**
     * True only when the value is Boolean.TRUE.
     */
    public boolean getBool(Object dataHolder) {
        return Boolean.TRUE.equals(get(dataHolder));
    }

    /**
     * The value as an int; 0 when it is no number.
     */
    public int getInt(Object dataHolder) {
        Object value = get(dataHolder);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * The value as a double; 0 when it is no number.
     */
    public double getDouble(Object dataHolder) {
        Object value = get(dataHolder);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }
}
