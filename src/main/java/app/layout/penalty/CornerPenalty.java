/*
 * Charges a fixed weight when a route segment that leaves the context's area comes within the
 * configured clearance of that area's corners, meaning its slot reaches past the area rectangle
 * shrunk by the clearance on the slot's axis. attachTo reads the settings, registers the listener
 * and caches the shrunk bounds of the initial area only when both the weight and the clearance are
 * positive; detachFrom and unlink remove the listener under the same condition. penaltyFor,
 * applyCornerCheck and computePenalty score a candidate whose parent is inside the area and whose
 * node is outside it. collectConflicts and addPenaltyRanges emit slots clipped to the allowed
 * inner range.
 */
package app.layout.penalty;

import app.geom.Rectangle2D;
import app.graph.provider.Anchor;
import app.graph.provider.Config;
import app.table.BitKeyedNode;

import java.util.Iterator;
import java.util.List;

class CornerPenalty extends AbstractPenalty implements Listener2 {
    /**
     * Tolerance that lets slot ends overshoot a bound by up to 1e-6 without penalty, and that
     * loosens the containment test in isInsideRect.
     */
    private static final double EPSILON = 1e-6;

    private double clearance;
    private double penaltyWeight;
    /**
     * Stays false unless attachTo saw a positive weight and a positive clearance; while false, the
     * scoring methods return zero and no listener is registered.
     */
    private boolean active = false;

    /**
     * Bounds of the initial area, captured in attachTo and nulled by reset, so attachTo must run
     * again before applyCornerCheck or addPenaltyRanges read it.
     */
    private Rectangle2D cornerRect;
    /**
     * Cached rectangle shrunk by the clearance on each side: with y 0, height 100 and clearance
     * 10, minYBound is 10 and maxYBound is 90.
     */
    private double minYBound;
    private double maxYBound;
    private double minXBound;
    private double maxXBound;

    private static final long DECODE_KEY = BitKeyedNode.linkPair(
        -4719045909623049382L, 3489306149848360343L, null
    ).step(265322706849396L);

    @Override
    protected void attachTo(Context ctx) {
        super.attachTo(ctx);

        clearance = ctx.getSettings().getMinCornerDistance();
        penaltyWeight = ctx.getSettings().getPenalties().getCornerDistancePenalty();
        active = penaltyWeight > 0.0 && clearance > 0.0;

        if (active) {
            ctx.getDispatcher().addListener(this);
            // These cached bounds come from the initial area, while penaltyFor and
            // collectConflicts read the current area on every call.
            cornerRect = getRouter().getConfig().getBounds(getContext().getArea().getInitial());
            minYBound = cornerRect.getY() + clearance;
            maxYBound = cornerRect.getY() + cornerRect.getHeight() - clearance;
            minXBound = cornerRect.getX() + clearance;
            maxXBound = cornerRect.getX() + cornerRect.getWidth() - clearance;
        }
    }

    @Override
    protected void detachFrom(Context ctx) {
        super.detachFrom(ctx);
        if (active) {
            ctx.getDispatcher().removeListener(this);
        }
    }

    @Override
    protected void unlink(Context ctx) {
        super.unlink(ctx);
        if (active) {
            ctx.getDispatcher().removeListener(this);
        }
    }

    @Override
    protected void reset() {
        super.reset();
        cornerRect = null;
    }

    @Override
    protected double penaltyFor(Candidate state) {
        if (!active) {
            return 0.0;
        }
        // Only a step from a context node to a node outside the context is scored; every other
        // candidate costs nothing.
        if (getContext().contains(state.getNode())) {
            return 0.0;
        }
        if (state.getParent() == null || !getContext().contains(state.getParent().getNode())) {
            return 0.0;
        }
        Rectangle2D rect = getRouter().getConfig().getBounds(getContext().getArea().getCurrent());
        Slot loc = state.getSlot();

        double absLow, absHigh;
        if (loc.isVertical()) {
            absLow = rect.getY() + clearance;
            absHigh = rect.getY() + rect.getHeight() - clearance;
            if (LayoutModel.flag) {
                absLow = rect.getX() + clearance;
                absHigh = rect.getX() + rect.getWidth() - clearance;
            }
        } else {
            absLow = rect.getX() + clearance;
            absHigh = rect.getX() + rect.getWidth() - clearance;
        }

        // The full weight applies however small the overshoot: a horizontal slot [5,50] with
        // absLow 10 gives 5 + 1e-6 < 10, so penaltyWeight is returned.
        if (loc.getMin() + EPSILON < absLow || loc.getMax() - EPSILON > absHigh) {
            return penaltyWeight;
        }
        return 0.0;
    }

    @Override
    protected void collectConflicts(List out) {
        if (!active) {
            return;
        }

        Config cfg = getRouter().getConfig();
        Context ctx = getContext();
        Rectangle2D gridRect = cfg.getBounds(ctx.getArea().getCurrent());
        int size = ctx.getNodeCount();
        for (int i = 0; i < size; i++) {
            Attributes node = ctx.getNode(i);
            // One parent candidate per context node is shared by every conflict built from that
            // node's neighbours.
            Candidate parent = new Candidate(node);
            Iterator cursor = getRouter().getModel().getRoutingGraph().getNeighbours(node).iterator();
            while (cursor.hasNext()) {
                Attributes neighbour = (Attributes) cursor.next();
                if (ctx.contains(neighbour)) {
                    continue;
                }

                Slot slot = Geometry.slotBetween(node, neighbour);

                // vertical slot: clip to the rectangle's vertical extent
                if (slot.isVertical()) {
                    // A side no longer than twice the clearance leaves no inner range, so no
                    // conflict can be built on it.
                    if (gridRect.getHeight() <= 2.0 * clearance) {
                        continue;
                    }
                    // Clips the slot to the inner range: slot [0,100] in an area at y 0 with
                    // height 100 and clearance 10 becomes [10,90].
                    double clipLow = Math.max(slot.getMin(), gridRect.getY() + clearance);
                    double clipHigh = Math.min(slot.getMax(), gridRect.getY() + gridRect.getHeight() - clearance);
                    // The slot lies wholly inside a clearance zone, so nothing remains to emit.
                    if (clipLow >= clipHigh) {
                        continue;
                    }

                    Slot clipped = new Slot(clipLow, clipHigh, slot.getPosition(), true);
                    Anchor anchor = Geometry.anchorFor(parent, neighbour);
                    Candidate conflict = new Candidate(neighbour);
                    conflict.setParent(parent);
                    conflict.setSlot(clipped);
                    conflict.setAnchor(anchor);
                    out.add(conflict);
                } else {
                    if (gridRect.getWidth() <= 2.0 * clearance) {
                        continue;
                    }
                    double clipLow = Math.max(slot.getMin(), gridRect.getX() + clearance);
                    double clipHigh = Math.min(slot.getMax(), gridRect.getX() + gridRect.getWidth() - clearance);
                    if (clipLow >= clipHigh) {
                        continue;
                    }
                    Slot clipped = new Slot(clipLow, clipHigh, slot.getPosition(), false);
                    Anchor anchor = Geometry.anchorFor(parent, neighbour);
                    Candidate conflict = new Candidate(neighbour);
                    conflict.setParent(parent);
                    conflict.setSlot(clipped);
                    conflict.setAnchor(anchor);
                    out.add(conflict);
                }
            }
        }
    }

    /** Assess the min corner distance penalty for a node. */
    void applyCornerCheck(Candidate state, Attributes parent,
                          Slot[] slot, BendCost[] conflict,
                          double[] moveSize, double[] precomputedAccum) {
        long decoded = DECODE_KEY ^ 0x27c73a0757deL;

        if (!active) {
            recordPenalty("min node corner dist penalty", 0.0, false);
            return;
        }

        // Same leaving test as penaltyFor, but done by geometric containment in the cached
        // rectangle with EPSILON slack; a zero is recorded before returning.
        Attributes neighbor = state.getNode();
        Rectangle2D rect = cornerRect;
        if (isInsideRect(rect, neighbor) || !isInsideRect(rect, parent)) {
            recordPenalty("min node corner dist penalty", 0.0, false);
            return;
        }

        super.applyCornerCheck(state, parent, slot, conflict, moveSize, precomputedAccum);
    }

    @Override
    protected double computePenalty(Candidate state, Attributes parent, Slot loc,
                                    BendCost out, double accum) {
        long decoded = DECODE_KEY ^ 0x446ff0e570e8L;
        double penalty = 0;

        // Reads the bounds cached at attach time rather than the current area, and records the
        // result through addPenalty even when it is zero.
        double low = loc.isVertical() ? minYBound : minXBound;
        double high = loc.isVertical() ? maxYBound : maxXBound;

        boolean outside = loc.getMin() + EPSILON < low
                       || loc.getMax() - EPSILON > high;

        if (outside) {
            penalty = penalty + penaltyWeight;
        }
        addPenalty("min node corner dist penalty", penalty, false);
        return penalty;
    }

    public void addPenaltyRanges(Candidate state, Attributes otherNode,
                                 Slot loc, List result, Context ctx) {
        // Only the clearance is checked here, not active or the weight.
        if (clearance <= 0.0) return;

        Rectangle2D boundary = cornerRect;
        boolean vertical = loc.isVertical();

        double sideLen = vertical ? boundary.getHeight() : boundary.getWidth();
        if (sideLen <= 2.0 * clearance) return;
        if (isInsideRect(boundary, state.getNode())) return;
        if (!isInsideRect(boundary, otherNode)) return;

        // Adds the part of the slot inside the allowed range: loc [0,50] with minXBound 10 and
        // maxXBound 90 adds [10,50]; an empty or inverted result adds nothing.
        double low = Math.max(loc.getMin(), vertical ? minYBound : minXBound);
        double high = Math.min(loc.getMax(), vertical ? maxYBound : maxXBound);
        if (low < high) {
            result.add(new Slot(low, high, loc.getPosition(), vertical));
        }
    }

    /**
     * Strict comparisons, each widened by EPSILON, so a node touching the rectangle's edge still
     * counts as inside.
     */
    private static boolean isInsideRect(Rectangle2D r, Attributes node) {
        return r.getX() - EPSILON < node.getMinX()
            && r.getY() - EPSILON < node.getMinY()
            && node.getMaxX() < r.getX() + r.getWidth() + EPSILON
            && node.getMaxY() < r.getY() + r.getHeight() + EPSILON;
    }
}
