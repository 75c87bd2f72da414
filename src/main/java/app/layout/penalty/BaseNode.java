package app.layout.penalty;

import app.geometry.Vertex;
import app.graph.Edge;
import app.graph.provider.Anchor;

/**
 * A routed element of an edge: its range on one axis, the anchor side it belongs to and the
 * container it is attached to. Nodes made from a vertex have no anchor and the vertex's x as a
 * single-point range.
 */
public abstract class BaseNode implements Element, Container {
    private final Edge edge;
    private final int slot;
    private final Anchor anchor;
    private final Interval range;
    private final Interval rangeCache;
    private final Interval parentRange;
    private Container container;

    protected BaseNode(Edge edge, int slot, Anchor anchor, Interval range, Interval rangeCache, Interval parentRange) {
        this.edge = edge;
        this.slot = slot;
        this.anchor = anchor;
        this.range = range;
        this.rangeCache = rangeCache;
        this.parentRange = parentRange;
    }

    protected BaseNode(Edge edge, int slot, Vertex parent) {
        this(edge, slot, null, new Interval(parent.getX(), parent.getX()), null, null);
    }

    public void attachTo(Container parent) {
        this.container = parent;
    }

    Container getContainer() {
        return container;
    }

    public Interval getInterval() {
        return range;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    /** A node on a LEFT or RIGHT side has its range along y. */
    public boolean isVertical() {
        return anchor != null && anchor.isHorizontal();
    }

    /**
     * The end of the range that faces the parent's range: -1 when the parent lies before the
     * range's minimum, 1 when it lies past its maximum, 0 otherwise or without a parent.
     */
    public byte getSide() {
        if (parentRange == null) {
            return 0;
        }
        double mid = parentRange.getMid();
        return (byte) (mid < range.getMin() ? -1 : mid > range.getMax() ? 1 : 0);
    }
}
