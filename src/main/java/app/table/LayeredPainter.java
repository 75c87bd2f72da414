package app.table;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Paints items and bends with a stack of layers, bottom layer first.
 */
public class LayeredPainter implements PaintHandler {

    private final ArrayList layers = new ArrayList();

    /** Adds a layer on top. */
    public void addLayer(PaintHandler layer) {
        layers.add(layer);
    }

    public void paintBend(Graphics2D g, int bend, Context context) {
        for (int i = 0; i < layers.size(); i++) {
            ((PaintHandler)layers.get(i)).paintBend(g, bend, context);
        }
    }

    public void paintItem(Graphics2D g, int item, ChangeEvent2 realizer) {
        for (int i = 0; i < layers.size(); i++) {
            ((PaintHandler)layers.get(i)).paintItem(g, item, realizer);
        }
    }

    /** A handler that paints through all layers of this painter, for use as another painter's layer. */
    public PaintHandler handler() {
        return new ForwardingPainter(this, null);
    }
}
