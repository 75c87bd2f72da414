package app.table;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * The head drawn at the end of a link: a shape pointing along +x, turned to the link's direction.
 * {@link #NONE} draws nothing.
 */
public class ArrowShape {

    public static final ArrowShape NONE = new ArrowShape(null);

    private final Shape shape;

    public ArrowShape(Shape shape) {
        this.shape = shape;
    }

    /** Fills the head with its tip at (x,y), pointing along (dx,dy). */
    public void paint(Graphics2D g, double x, double y, double dx, double dy) {
        if (shape == null) {
            return;
        }
        AffineTransform at = AffineTransform.getTranslateInstance(x, y);
        if (dx != 0 || dy != 0) {
            at.rotate(Math.atan2(dy, dx));
        }
        g.fill(at.createTransformedShape(shape));
    }
}
