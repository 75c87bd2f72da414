package app.layout.penalty;

import app.base.Edge;
import app.base.ListCell;
import app.base.SelectionSet;
import app.table.BitKeyedNode;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Adds a cost for each crossing between a candidate segment and segments already placed, scaled by
 * the crossing penalty from the edge cost.
 */
class CrossingPenalty extends Module
        implements Listener {

    private double weight;

    protected void prepare(Context context) {
        super.prepare(context);
        weight = context.getEdgeCost().getPenalties().getCrossingPenalty();
        // Registers for candidate notifications only when the penalty is positive, so a zero
        // weight adds no listener.
        if (hasWeight()) {
            context.getRegistry().addListener((Listener) this);
        }
    }

    protected void enter(Context context) {
        super.enter(context);
        if (hasWeight()) {
            getContext().getRegistry().addListener((Listener) this);
        }
    }

    protected void leave(Context context) {
        super.leave(context);
        if (hasWeight()) {
            getContext().getRegistry().removeListener((Listener) this);
        }
    }

    /**
     * A zero or negative crossing penalty turns this module off.
     */
    private boolean hasWeight() {
        return weight > 0;
    }

    void evaluate(
            Candidate source, Attributes target, Slot[] slots, BendCost[] costs, double[] out, double[] future) {
        if (!hasWeight()) {
            recordSkipped("crossing cost", 0d, false);
            if (!Flags.alternate) {
                return;
            }
        }
        super.evaluate(source, target, slots, costs, out, future);
    }

    protected double penaltyFor(Candidate edge, Attributes target, Slot slot, BendCost cost, double estimate) {
        double result;

        // For an unaligned type 0 cost, crossings are counted at the target slot's interval. Each
        // predecessor's count against its old interval is then replaced by its count against the
        // shifted one.
        if (cost != null && cost.getType() == 0 && !cost.getStart().isAlignedWith(cost.getEnd())) {
            Interval src = cost.getStart().getInterval();
            Interval dst = slot.getInterval();

            int cr = countCrossings(edge, cost, dst, dst, false);

            // walk back over the predecessors and swap their counts for the new intervals
            boolean sameAxis = true;
            BendCost c = edge.getCost();
            Candidate cd = edge.getPrevious();
            // The walk ends after the first predecessor whose cost type is not 0. That predecessor
            // is still adjusted, using its start interval.
            while (sameAxis && cd != null && c != null) {
                sameAxis = c.getType() == 0;

                Interval ss = src, sd = dst;
                if (!sameAxis) {
                    src = c.getStart().getInterval();
                    dst = src;
                }

                cr -= countCrossings(cd, c, src, ss, false);
                cr += countCrossings(cd, c, dst, sd, false);

                c = cd.getCost();
                cd = cd.getPrevious();
            }

            // Subtracting old counts can push the total below zero, so it is clamped. For example,
            // 2 crossings at weight 1.5 give 3.0.
            result = Math.max(cr, 0) * weight;
        } else {
            // Only this branch passes collect=true, so crossing records are stored on the cost
            // only here.
            int cr = countCrossings(
                    edge, cost,
                    cost.getStart().getInterval(),
                    cost.getEnd().getInterval(),
                    true);

            result = Math.max(cr, 0) * weight;
        }

        recordCost("crossing cost", result, false);

        return result;
    }

    private int countCrossings(Candidate edge, BendCost cost,
                               Interval src, Interval dst, boolean collect) {
        int ret = 0;

        SelectionSet sel = edge.getAttributes().getSweep().getSegments();
        if (sel == null || sel.isEmpty()) {
            return ret;
        }

        ArrayList rem = new ArrayList(sel.size());
        HashSet seen = new HashSet();

        ListCell it = sel.firstCell();
        while (it != null) {
            BendCost cross = (BendCost) it.getValue();

            Crossing crossDesc =
                    findCrossing(edge, getContext().getEdge(), cross.getEdge());

            Outcome o = cross.getSegment().computeCrossings(
                    cost, crossDesc, src, dst);

            Owner owner = cross.getOwner();
            // segments of one owner are counted only once, by the first that crosses
            if (o.getCount() > 0 && (owner == null || seen.add(owner))) {
                ret += o.getCount();
            }
            // Crossing records are collected for every segment, even when its owner was already
            // counted.
            if (o.hasCrossing()) {
                rem.add(o.getCrossing());
            }

            it = it.next();
        }

        // When no crossing was found, the cost keeps any list it already had.
        if (collect && !rem.isEmpty()) {
            cost.crossings = rem;
        }
        return ret;
    }

    /**
     * Matches both edges by reference and returns null when no stored record fits.
     */
    private Crossing findCrossing(Candidate edge, Edge w, Edge e) {
        if (edge.crossings != null && !edge.crossings.isEmpty()) {
            for (int i = 0; i < edge.crossings.size() || Flags.alternate; ++i) {
                Crossing desc = (Crossing) edge.crossings.get(i);
                if (desc.getEdge() == w && desc.getOtherEdge() == e) {
                    return desc;
                }
            }
        }
        return null;
    }

    /**
     * Hands the crossings collected on the cost to the candidate, so later lookups in findCrossing
     * see them. Direction 0, candidates without a predecessor and candidates without a cost are
     * skipped.
     */
    public void onCandidate(Candidate source, Context context, byte dirV) {
        if (dirV != 0 && source.getPrevious() != null && source.getCost() != null) {
            source.crossings = source.getCost().crossings;
        }
    }

    private static final long decodeKey =
            BitKeyedNode.linkPair(-1784538083631160207L, -514772290101083210L, null).step(266789566057812L);
}
