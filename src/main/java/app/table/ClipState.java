package app.table;

import java.awt.geom.AffineTransform;

/**
 * Paint state attached to a graphics context: the transform under which overlays are painted.
 */
public class ClipState extends RenderingHintValue {

    private final AffineTransform transform;

    /** The transform is copied; null means none. */
    public ClipState(AffineTransform transform) {
        this.transform = transform == null ? null : new AffineTransform(transform);
    }

    public AffineTransform transform() {
        return transform == null ? null : new AffineTransform(transform);
    }
}
