package app.table;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * The Swing view of a graph context, which repaints it on updateViews. The view point is the world point at the component's
 * top-left corner and the zoom the number of pixels per world unit, so a pixel p shows the world
 * point viewPoint + p / zoom. The view passes its mouse events to its active edit modes, starting
 * finished ones again at the next press, and paints its painters in world coordinates.
 */
public class ViewCanvas extends JComponent implements ViewContainer, ZoomableView, ViewHost {

    private final GraphContext graph;
    private double zoom = 1;
    private double viewX;
    private double viewY;
    private double paintDetailThreshold = 0.3;
    private final Point2D.Double lastPress = new Point2D.Double();
    private final ArrayList modes = new ArrayList();
    private final ArrayList painters = new ArrayList();
    /** The interaction modes that finished since the last press. */
    private final ArrayList finished = new ArrayList();

    public ViewCanvas(GraphContext graph) {
        this.graph = graph;
        if (graph != null) {
            graph.addView(this);
        }
        MouseRelay relay = new MouseRelay();
        addMouseListener(relay);
        addMouseMotionListener(relay);
    }

    public GraphContext getGraphContext() {
        return graph;
    }

    /** The same graph as {@link #getGraphContext()}, as a diagram context. */
    public DiagramContext context() {
        return graph;
    }

    public double getZoom() {
        return zoom;
    }

    /** Sets the zoom, which must be positive. */
    public void setZoom(double zoom) {
        this.zoom = zoom;
        repaint();
    }

    /** The zoom under its painter name. */
    public double scale() {
        return getZoom();
    }

    public Point2D viewPoint() {
        return new Point2D.Double(viewX, viewY);
    }

    /** The view point under its painter name. */
    public Point2D origin() {
        return viewPoint();
    }

    public void setViewPoint(double x, double y) {
        viewX = x;
        viewY = y;
        repaint();
    }

    public double toWorldX(int x) {
        return viewX + x / zoom;
    }

    public double toWorldY(int y) {
        return viewY + y / zoom;
    }

    public int toViewX(double x) {
        return (int)Math.round((x - viewX) * zoom);
    }

    public int toViewY(double y) {
        return (int)Math.round((y - viewY) * zoom);
    }

    /** The world point of the last mouse press in this view. */
    public Point2D getLastPressPoint() {
        return new Point2D.Double(lastPress.x, lastPress.y);
    }

    public void updateCursor(Cursor cursor) {
        setCursor(cursor);
    }

    /** Repaints the view after a change of its graph. */
    public void refresh() {
        repaint();
    }

    public void openPopupMenu(JPopupMenu menu, double wx, double wy) {
        menu.show(this, toViewX(wx), toViewY(wy));
    }

    /** Adds a mode; an interaction mode is activated, and bound to this view if it has none. */
    public void addMode(EditMode mode) {
        if (mode instanceof InteractionBase) {
            InteractionBase m = (InteractionBase)mode;
            if (m.view == null) {
                m.view = this;
            }
            m.activate();
            restartWhenFinished(m);
        }
        modes.add(mode);
    }

    /** Lets the next press start the mode again once it has finished. */
    private void restartWhenFinished(final InteractionBase mode) {
        mode.whenFinished(new Runnable() {
            public void run() {
                finished.add(mode);
            }
        });
    }

    /** The view's edit modes, read-only. */
    public Iterator items() {
        return Collections.unmodifiableList(modes).iterator();
    }

    public void addPainter(Painter painter) {
        painters.add(painter);
        repaint();
    }

    public void removePainter(Painter painter) {
        painters.remove(painter);
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g.create();
        try {
            g2.setRenderingHint(Transforms.PAINT_DETAIL_THRESHOLD, Double.valueOf(paintDetailThreshold));
            g2.scale(zoom, zoom);
            g2.translate(-viewX, -viewY);
            Object[] all = painters.toArray();
            for (int i = 0; i < all.length; i++) {
                ((Painter)all[i]).paint(g2);
            }
        } finally {
            g2.dispose();
        }
    }

    /**
     * Passes the view's mouse events to the modes that are active when the event arrives. The view
     * is the parent its modes hand control back to when they finish: a press first starts again
     * each interaction mode that has finished.
     */
    private class MouseRelay extends MouseAdapter {

        public void mousePressed(MouseEvent e) {
            lastPress.setLocation(toWorldX(e.getX()), toWorldY(e.getY()));
            Object[] ended = finished.toArray();
            finished.clear();
            for (int i = 0; i < ended.length; i++) {
                ((InteractionBase)ended[i]).activate();
                restartWhenFinished((InteractionBase)ended[i]);
            }
            relay(e);
        }

        public void mouseReleased(MouseEvent e) {
            relay(e);
        }

        public void mouseClicked(MouseEvent e) {
            relay(e);
        }

        public void mouseDragged(MouseEvent e) {
            relay(e);
        }

        public void mouseMoved(MouseEvent e) {
            relay(e);
        }

        public void mouseEntered(MouseEvent e) {
            relay(e);
        }

        public void mouseExited(MouseEvent e) {
            relay(e);
        }

        private void relay(MouseEvent e) {
            Object[] all = modes.toArray();
            for (int i = 0; i < all.length; i++) {
                if (!(all[i] instanceof MouseHandler) || !((MouseHandler)all[i]).isActive()) {
                    continue;
                }
                MouseHandler h = (MouseHandler)all[i];
                switch (e.getID()) {
                    case MouseEvent.MOUSE_PRESSED: h.mousePressed(e); break;
                    case MouseEvent.MOUSE_RELEASED: h.mouseReleased(e); break;
                    case MouseEvent.MOUSE_CLICKED: h.mouseClicked(e); break;
                    case MouseEvent.MOUSE_DRAGGED: h.mouseDragged(e); break;
                    case MouseEvent.MOUSE_MOVED: h.mouseMoved(e); break;
                    case MouseEvent.MOUSE_ENTERED: h.mouseEntered(e); break;
                    default: h.mouseExited(e); break;
                }
            }
        }
    }
}
