/*
 * Paint handler that passes each bend and item paint call straight to the enclosing
 * LayeredPainter, adding nothing of its own.
 */
package app.table;

import java.awt.Graphics2D;

final class ForwardingPainter implements PaintHandler {

    private final LayeredPainter outer;


    private ForwardingPainter(LayeredPainter outer) {
        this.outer = outer;
    }

    public void paintBend(Graphics2D g, int bend, Context context) {
        outer.paintBend(g, bend, context);
    }

    public void paintItem(Graphics2D g, int item, ChangeEvent2 realizer) {
        outer.paintItem(g, item, realizer);
    }

    /**
     * The key argument is not stored; only the outer painter is kept.
     */
    ForwardingPainter(LayeredPainter outer, PainterKey key) {
        this(outer);
    }
}
