package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Holds the single live instance of each of this library's rendering hint keys and reads the
 * paint state attached to a graphics context.
 */
public final class Transforms {

    /** The key of the {@link ClipState} attached to a graphics context. */
    public static final RenderingHints.Key CLIP_KEY = new CompatibleValueKey();

    /** The key of the zoom below which views skip details; its values are Doubles. */
    public static final RenderingHints.Key PAINT_DETAIL_THRESHOLD = new PaintDetailThresholdKey();

    private Transforms() {
    }

    /** The clip state attached to g, or null. */
    public static ClipState clipOf(Graphics2D g) {
        Object value = g.getRenderingHint(CLIP_KEY);
        return value instanceof ClipState ? (ClipState)value : null;
    }
}
