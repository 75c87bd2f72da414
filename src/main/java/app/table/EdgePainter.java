package app.table;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * A EdgePainter is responsible for drawing the visual appearance of an edge.
 */
public interface EdgePainter
{
    /**
     * Draws an edge.
     * @param context The current context of this draw operation.
     * @param view The view where this edge should be drawn.
     * @param edgePath The path of the edge.
     * @param gr Provides the graphics context to draw on.
     */
    void paint(Context context, GraphView view, GeneralPath edgePath, Graphics2D gr);
}
