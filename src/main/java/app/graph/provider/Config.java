package app.graph.provider;

import app.base.SelectionSet;
import app.geom.Point;
import app.geom.Rectangle2D;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.layout.EdgeRouting;
import java.util.HashMap;

/**
 * The layout graph: a Graph that also stores the box of each node (top-left corner and size,
 * by default 30 x 30 at the origin) and the drawing of each edge (ports relative to the node
 * centres, bends absolute). Hidden edges keep their drawing for reinsertEdge.
 */
public class Config extends Graph {
    /** Turns on extra checks; stays false. */
    public static boolean debugMode = false;

    private final HashMap boxes = new HashMap();
    private final HashMap layouts = new HashMap();

    /** The box of the node, the live object. */
    public app.layout.NodeBounds getNodeLayout(Object node) {
        return box((Node) node);
    }

    /**
     * The bounds of an area: the live box of a node, or a copy of a rectangle (such as the Box of
     * a routing area). Null for any other object.
     */
    public Rectangle2D getBounds(Object area) {
        if (area instanceof Node) {
            return box((Node) area);
        }
        if (area instanceof java.awt.geom.Rectangle2D) {
            java.awt.geom.Rectangle2D r = (java.awt.geom.Rectangle2D) area;
            return new Rectangle2D(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
        return null;
    }

    private Rectangle2D box(Node node) {
        Rectangle2D box = (Rectangle2D) boxes.get(node);
        if (box == null) {
            box = new Rectangle2D(0, 0, 30, 30);
            boxes.put(node, box);
        }
        return box;
    }

    /** Moves the node so that its centre is at (x, y). */
    public void setCenter(Node node, double x, double y) {
        Rectangle2D box = box(node);
        box.x = x - box.width / 2;
        box.y = y - box.height / 2;
    }

    /** Moves the node so that its top-left corner is at (x, y). */
    public void setLocation(Node node, double x, double y) {
        Rectangle2D box = box(node);
        box.x = x;
        box.y = y;
    }

    /** Resizes the node, keeping its top-left corner. */
    public void setSize(Node node, double width, double height) {
        Rectangle2D box = box(node);
        box.width = width;
        box.height = height;
    }

    /** The drawing of the edge, the live object (also for a hidden edge). */
    public EdgeRouting getEdgeLayout(Edge edge) {
        EdgeRouting layout = (EdgeRouting) layouts.get(edge);
        if (layout == null) {
            layout = new EdgeRouting(this, edge);
            layouts.put(edge, layout);
        }
        return layout;
    }

    /** Same as {@link #getEdgeLayout(Edge)}. */
    public app.chart.EdgeLayout getLayout(Edge edge) {
        return getEdgeLayout(edge);
    }

    /** The absolute source end of the edge: the source centre plus the relative source point. */
    public Point sourcePoint(Edge edge) {
        return toAbsolute(edge.source(), getEdgeLayout(edge).getSourcePoint());
    }

    /** The absolute target end of the edge: the target centre plus the relative target point. */
    public Point targetPoint(Edge edge) {
        return toAbsolute(edge.target(), getEdgeLayout(edge).getTargetPoint());
    }

    private Point toAbsolute(Node node, Point relative) {
        Rectangle2D box = box(node);
        return new Point(box.getCenterX() + relative.x, box.getCenterY() + relative.y);
    }

    /** The point relative to the node's centre. */
    public Point toRelative(Node node, Point absolute) {
        Rectangle2D box = box(node);
        return new Point(absolute.x - box.getCenterX(), absolute.y - box.getCenterY());
    }

    /** The absolute points of the edge: source end, bends, target end. */
    public SelectionSet getPath(Edge edge) {
        app.chart.EdgeLayout layout = getEdgeLayout(edge);
        SelectionSet path = new SelectionSet();
        path.add(sourcePoint(edge));
        for (int i = 0; i < layout.pointCount(); i++) {
            path.add(layout.getPoint(i));
        }
        path.add(targetPoint(edge));
        return path;
    }

    /**
     * Sets the drawing from absolute points: the first is the source end, the last the target end,
     * the ones between become the bends. With fewer than two points only the bends are cleared.
     */
    public void setPath(Edge edge, SelectionSet path) {
        app.chart.EdgeLayout layout = getEdgeLayout(edge);
        layout.clearPoints();
        if (path.size() < 2) {
            return;
        }
        Object[] points = path.toArray();
        layout.setStart((Point) points[0]);
        layout.setEnd((Point) points[points.length - 1]);
        for (int i = 1; i < points.length - 1; i++) {
            layout.addPoint(((Point) points[i]).x, ((Point) points[i]).y);
        }
    }
}
