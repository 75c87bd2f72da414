package app.table;

/**
 * The bounds of the view region in which an interaction starts.
 */
public class Tile extends java.awt.geom.Rectangle2D.Double {

    public Tile(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
