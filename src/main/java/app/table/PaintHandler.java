package app.table;

import java.awt.Graphics2D;

/**
 * Paints the items and bends of a view, each identified by its index.
 */
public interface PaintHandler {

    void paintBend(Graphics2D g, int bend, Context context);

    void paintItem(Graphics2D g, int item, ChangeEvent2 realizer);
}
