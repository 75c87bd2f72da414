package app.table;

import java.awt.RenderingHints;

/**
 * Rendering hint key that accepts {@link RenderingHintValue} values.
 */
final class CompatibleValueKey extends RenderingHints.Key
{
    /**
     * Creates a new Key.
     */
    CompatibleValueKey()
    {
        // The RenderingHints.Key constructor throws if another live instance of this class uses
        // the same id, so only one instance should be created.
        super(443556);
    }

    /**
     * Determines whether or not the specified object
     * is compatible with this key.  A true result
     * indicates that it is legal to associate the specified
     * object with the specified key within a
     * <code>RenderingHints</code> object.
     * @param v the <code>Object</code> to test for compatibility
     * @return <code>true</code> if the specified
     * value is compatible with this key; <code>false</code>
     * otherwise.
     */
    public final boolean isCompatibleValue(final Object v)
    {
        // Subclass instances are accepted. A null value is rejected because instanceof is false.
        return v instanceof RenderingHintValue;
    }
}
