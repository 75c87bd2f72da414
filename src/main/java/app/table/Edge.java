package app.table;

import java.awt.geom.Rectangle2D;

/**
 * Base of the labels of a view's graph: a text in a box, which can be selected.
 */
public abstract class Edge {

    private final String text;
    private final Rectangle2D.Double box;
    private boolean selected;

    protected Edge(String text, double x, double y, double width, double height) {
        this.text = text;
        this.box = new Rectangle2D.Double(x, y, width, height);
    }

    /** Whether the box, grown by the radius on each side, contains the point. */
    public boolean contains(double x, double y, double radius) {
        return x >= box.x - radius && x <= box.x + box.width + radius
            && y >= box.y - radius && y <= box.y + box.height + radius;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
