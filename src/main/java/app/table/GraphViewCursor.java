package app.table;

import java.util.Iterator;

/**
 * The cursor of a {@link GraphView}: visits its data graphs in order.
 */
public class GraphViewCursor implements ItemCursor {

    private final Iterator elements;

    public GraphViewCursor(GraphView view) {
        this.elements = view.iterator();
    }

    public boolean hasNext() {
        return elements.hasNext();
    }

    public Object next() {
        return elements.next();
    }

    public void remove() {
        elements.remove();
    }
}
