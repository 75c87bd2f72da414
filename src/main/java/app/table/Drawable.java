package app.table;

import java.awt.Rectangle;

/**
 * Something that occupies an area of a view.
 */
public interface Drawable {

    /** The area the drawing covers, in world coordinates. */
    Rectangle getBounds();
}
