package app.chart;

import app.geom.Point;
import app.graph.Edge;
import app.graph.provider.Config;
import java.util.ArrayList;

/**
 * The drawing of an edge in a layout graph: its end points relative to the centres of its end
 * nodes (getSourcePoint/getTargetPoint) and its bends in absolute coordinates. getStart/getEnd
 * give the same ends in absolute coordinates. Every layout a Config hands out is an
 * app.layout.EdgeRouting, the same class under its other name.
 */
public class EdgeLayout {
    private final Config graph;
    private final Edge edge;
    private Point sourcePoint = new Point(0, 0);
    private Point targetPoint = new Point(0, 0);
    private final ArrayList points = new ArrayList();

    /** A layout of the edge in the graph. */
    public EdgeLayout(Config graph, Edge edge) {
        this.graph = graph;
        this.edge = edge;
    }

    /** The source end, relative to the source node's centre. */
    public Point getSourcePoint() {
        return sourcePoint;
    }

    public void setSourcePoint(Point p) {
        sourcePoint = p;
    }

    /** The target end, relative to the target node's centre. */
    public Point getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(Point p) {
        targetPoint = p;
    }

    /** The source end in absolute coordinates. */
    public Point getStart() {
        return graph.sourcePoint(edge);
    }

    /** Moves the source end to the absolute point. */
    public void setStart(Point p) {
        sourcePoint = graph.toRelative(edge.source(), p);
    }

    /** The target end in absolute coordinates. */
    public Point getEnd() {
        return graph.targetPoint(edge);
    }

    /** Moves the target end to the absolute point. */
    public void setEnd(Point p) {
        targetPoint = graph.toRelative(edge.target(), p);
    }

    /** The number of bends. */
    public int pointCount() {
        return points.size();
    }

    /** The bend at the index. */
    public Point getPoint(int index) {
        return (Point) points.get(index);
    }

    /** Appends a bend. */
    public void addPoint(double x, double y) {
        points.add(new Point(x, y));
    }

    /** Removes all bends. */
    public void clearPoints() {
        points.clear();
    }
}
