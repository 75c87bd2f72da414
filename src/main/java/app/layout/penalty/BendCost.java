package app.layout.penalty;

import app.base.Edge;

/**
 * Cost record of one routed piece of an edge at a node: the edge, the node's attributes and the
 * slots where the piece starts and ends.
 */
public class BendCost {
    private final Edge edge;
    private final Attributes attributes;
    private final Slot start;
    private final Slot end;
    /** The kind of bend at this piece (0 straight, 1..4 the kinds the penalties tell apart). */
    byte kind;
    /** The sides of the node at the start and at the end slot. */
    app.graph.provider.Anchor anchor;
    app.graph.provider.Anchor otherAnchor;
    /** The route this piece belongs to, once placed. */
    Owner owner;
    /** The crossings found for this piece. */
    java.util.List crossings;

    public BendCost(Edge edge, Attributes attributes, Slot start, Slot end) {
        this.edge = edge;
        this.attributes = attributes;
        this.start = start;
        this.end = end;
    }

    public Edge getEdge() {
        return edge;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public Slot getStart() {
        return start;
    }

    public Slot getEnd() {
        return end;
    }

    byte kind() {
        return kind;
    }

    byte getType() {
        return kind;
    }

    app.graph.provider.Anchor anchor() {
        return anchor;
    }

    app.graph.provider.Anchor otherAnchor() {
        return otherAnchor;
    }

    Slot slot() {
        return start;
    }

    Slot otherSlot() {
        return end;
    }

    Owner getOwner() {
        return owner;
    }

    /** This piece as a segment other pieces may cross. */
    CostSegment getSegment() {
        return new CostSegment(this);
    }
}
