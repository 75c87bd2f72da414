/*
 * A node's label: a selectable text box whose hit test comes from Edge, plus the node it belongs
 * to.
 */
package app.table;

/**
 * A label of a node.
 */
public class NodeLabel extends Edge {

    private final app.model.Feature node;

    public NodeLabel(app.model.Feature node, String text, double x, double y, double width, double height) {
        super(text, x, y, width, height);
        this.node = node;
    }

    /**
     * The node given at construction, which never changes.
     */
    public app.model.Feature getOwner() {
        return node;
    }
}
