/*
 * A selectable label box, positioned and hit-tested through its Edge base, that also records the
 * model edge owning it.
 */
package app.table;

/**
 * A label of an edge.
 */
public class EdgeLabel extends Edge {

    private final app.model.Edge edge;

    public EdgeLabel(app.model.Edge edge, String text, double x, double y, double width, double height) {
        super(text, x, y, width, height);
        this.edge = edge;
    }

    public app.model.Edge getOwner() {
        return edge;
    }
}
