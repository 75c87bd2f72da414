package app.table;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * The elements of a graph context at a world point: for each kind, the first element in the
 * context's order that lies within the given radius of the point, or null.
 */
public class HitInfo {

    private app.model.Feature node;
    private Bend bend;
    private EdgeLabel edgeLabel;
    private app.model.Edge edge;
    private NodeLabel nodeLabel;
    private NodePort port;

    /** Tests every node, bend, label, edge and port of the graph; a null graph hits nothing. */
    public HitInfo(GraphContext graph, double x, double y, double radius) {
        if (graph == null) {
            return;
        }
        for (app.model.ItemCursor c = graph.nodes(); c.hasCurrent() && node == null; c.next()) {
            Rectangle2D frame = frameOf(graph, c.current());
            if (frame != null && x >= frame.getMinX() - radius && x <= frame.getMaxX() + radius
                && y >= frame.getMinY() - radius && y <= frame.getMaxY() + radius) {
                node = c.current();
            }
        }
        List bends = graph.bends();
        for (int i = 0; i < bends.size() && bend == null; i++) {
            Bend b = (Bend)bends.get(i);
            if (Math.abs(b.getX() - x) <= radius && Math.abs(b.getY() - y) <= radius) {
                bend = b;
            }
        }
        List labels = graph.labels();
        for (int i = 0; i < labels.size(); i++) {
            Edge label = (Edge)labels.get(i);
            if (!label.contains(x, y, radius)) {
                continue;
            }
            if (label instanceof EdgeLabel && edgeLabel == null) {
                edgeLabel = (EdgeLabel)label;
            } else if (label instanceof NodeLabel && nodeLabel == null) {
                nodeLabel = (NodeLabel)label;
            }
        }
        // An edge runs from centre to centre; the parts inside its end nodes are covered by them.
        for (app.model.EdgeCursor c = graph.edges(); c.ok() && edge == null; c.next()) {
            Rectangle2D s = frameOf(graph, c.edge().source());
            Rectangle2D t = frameOf(graph, c.edge().target());
            if (s == null || t == null || s.contains(x, y) || t.contains(x, y)) {
                continue;
            }
            List path = pathOf(graph, c.edge(), s, t);
            for (int i = 1; i < path.size(); i++) {
                if (Line2D.ptSegDist(((Point2D)path.get(i - 1)).getX(), ((Point2D)path.get(i - 1)).getY(),
                        ((Point2D)path.get(i)).getX(), ((Point2D)path.get(i)).getY(), x, y) <= radius) {
                    edge = c.edge();
                    break;
                }
            }
        }
        List ports = graph.ports();
        for (int i = 0; i < ports.size() && port == null; i++) {
            app.geom.Point p = NodePort.pointOf((NodePort)ports.get(i));
            if (p != null && Math.abs(p.x - x) <= radius && Math.abs(p.y - y) <= radius) {
                port = (NodePort)ports.get(i);
            }
        }
    }

    private static Rectangle2D frameOf(GraphContext graph, app.model.Feature node) {
        ChangeEvent2 item = graph.getItem(node);
        return item == null ? null : item.getFrame();
    }

    /** The edge's polyline: centre of the source frame s, its bends in order, centre of the target frame t. */
    private static List pathOf(GraphContext graph, app.model.Edge e, Rectangle2D s, Rectangle2D t) {
        ArrayList path = new ArrayList();
        path.add(new Point2D.Double(s.getCenterX(), s.getCenterY()));
        List bends = graph.bends();
        for (int i = 0; i < bends.size(); i++) {
            Bend b = (Bend)bends.get(i);
            if (b.getEdge() == e) {
                path.add(new Point2D.Double(b.getX(), b.getY()));
            }
        }
        path.add(new Point2D.Double(t.getCenterX(), t.getCenterY()));
        return path;
    }

    public app.model.Feature getNode() {
        return node;
    }

    public Bend getBend() {
        return bend;
    }

    public EdgeLabel getEdgeLabel() {
        return edgeLabel;
    }

    public app.model.Edge getEdge() {
        return edge;
    }

    public NodeLabel getNodeLabel() {
        return nodeLabel;
    }

    public NodePort getPort() {
        return port;
    }
}
