package app.table;

/**
 * A bend of an edge's path in a view: a world point that can be selected.
 */
public class Bend {

    private final app.model.Edge edge;
    private final double x;
    private final double y;
    private boolean selected;

    public Bend(app.model.Edge edge, double x, double y) {
        this.edge = edge;
        this.x = x;
        this.y = y;
    }

    public app.model.Edge getEdge() {
        return edge;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
