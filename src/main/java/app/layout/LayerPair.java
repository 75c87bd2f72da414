package app.layout;

import app.geom.Insets;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A layer of a {@link LayoutModel}: a table with top-level rows ({@link VerticalItem}) and
 * columns ({@link HorizontalItem}) and the insets between its border and its cells.
 */
public class LayerPair {

    private final Collection verticals = new ArrayList();
    private final Collection horizontals = new ArrayList();
    private final Insets insets = new Insets(0, 0, 0, 0);

    public LayerPair() {
    }

    /**
     * The top-level rows, live: add to it to build the layer.
     */
    public Collection verticals() {
        return verticals;
    }

    /**
     * The top-level columns, live.
     */
    public Collection horizontals() {
        return horizontals;
    }

    /**
     * The insets of the layer, live.
     */
    public Insets insets() {
        return insets;
    }
}
