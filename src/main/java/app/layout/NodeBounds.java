package app.layout;

/**
 * The box of a node in a layout graph: top-left corner, width and height. The boxes a Config
 * hands out are app.geom.Rectangle2D objects, which implement this interface.
 */
public interface NodeBounds {
    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
