package app.table;

import java.awt.RenderingHints;

/**
 * Defines the actual key for the <em>paint detail threshold</em>
 * rendering hint.
 */
class PaintDetailThresholdKey extends RenderingHints.Key
{
    /**
     * creates a new Key for the <em>paint detail threshold</em> rendering hint.
     */
    PaintDetailThresholdKey()
    {
        // The RenderingHints.Key constructor throws if another live instance of this class uses
        // the same id, so only one instance should be created.
        super(6001);
    }

    public boolean isCompatibleValue(Object val)
    {
        // Only Double values are accepted. A Float or Integer is rejected when put into
        // RenderingHints.
        return val instanceof Double;
    }

    public String toString()
    {
        return "Paint detail threshold key";
    }
}
