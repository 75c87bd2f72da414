/*
 * Prices a routing step by the crossings it adds with segments already held in the candidate's
 * sweep, multiplied by the configured crossing weight. prepare reads the weight and, when it is
 * positive, registers this object as a registry listener; enter and leave add and remove that
 * listener around a context. penaltyFor prices one slot through countCrossings, which looks up
 * crossings already recorded on the candidate via findCrossing. onCandidate copies crossings that
 * countCrossings stored on a cost onto the candidate that owns it.
 */
package app.layout.penalty;

import app.base.Edge;
import app.base.ListCell;
import app.base.SelectionSet;
import app.table.BitKeyedNode;

import java.util.ArrayList;
import java.util.HashSet;

class CrossingPenalty extends Module
        implements Listener {

    /**
     * Cost per counted crossing; zero or less switches the module off through hasWeight.
     */
    private double weight;

    protected void prepare(Context context) {
        super.prepare(context);
        weight = context.getEdgeCost().getPenalties().getCrossingPenalty();
        if (hasWeight()) {
            context.getRegistry().addListener(this);
        }
    }

    protected void enter(Context context) {
        super.enter(context);
        if (hasWeight()) {
            getContext().getRegistry().addListener(this);
        }
    }

    protected void leave(Context context) {
        super.leave(context);
        if (hasWeight()) {
            getContext().getRegistry().removeListener(this);
        }
    }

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

    protected double penaltyFor(Candidate candidate, Attributes target, Slot slot, BendCost cost, double estimate) {
        double result;

        // A straight step whose start and end are not aligned is counted against the target slot
        // interval alone, and earlier steps on the same axis are then recounted for the moved
        // interval.
        if (cost != null && cost.getType() == 0 && !cost.getStart().isAlignedWith(cost.getEnd())) {
            Interval src = cost.getStart().getInterval();
            Interval dst = slot.getInterval();

            // dst is given as both intervals and collect is false, so this count stores nothing on
            // the cost.
            int crossings = countCrossings(candidate, cost, dst, dst, false);

            // walk back over the predecessors and swap their counts for the new intervals
            boolean sameAxis = true;
            BendCost stepCost = candidate.getCost();
            Candidate previous = candidate.getPrevious();
            // Each pass swaps one predecessor's count from the old interval to the new one, for
            // example 2 crossings removed and 3 added gives a net +1. The first step that is not
            // type 0 is still handled, with its start interval on both sides, and then ends the
            // walk.
            while (sameAxis && previous != null && stepCost != null) {
                sameAxis = stepCost.getType() == 0;

                Interval lastSrc = src, lastDst = dst;
                if (!sameAxis) {
                    src = stepCost.getStart().getInterval();
                    dst = src;
                }

                crossings -= countCrossings(previous, stepCost, src, lastSrc, false);
                crossings += countCrossings(previous, stepCost, dst, lastDst, false);

                stepCost = previous.getCost();
                previous = previous.getPrevious();
            }

            // The corrections can push the sum below zero, so it is clamped first: with weight 5,
            // a sum of -1 costs 0 and a sum of 2 costs 10.
            result = Math.max(crossings, 0) * weight;
        } else {
            // Other steps are counted from the start interval to the end interval, and any
            // crossings found are stored on the cost.
            int crossings = countCrossings(
                    candidate, cost,
                    cost.getStart().getInterval(),
                    cost.getEnd().getInterval(),
                    true);

            result = Math.max(crossings, 0) * weight;
        }

        recordCost("crossing cost", result, false);

        return result;
    }

    /**
     * Sums the crossing counts of every segment in the candidate's sweep and returns 0 when there
     * are none. When collect is true, the crossing objects found replace cost.crossings.
     */
    private int countCrossings(Candidate candidate, BendCost cost,
                               Interval src, Interval dst, boolean collect) {
        int count = 0;

        SelectionSet segments = candidate.getAttributes().getSweep().getSegments();
        if (segments == null || segments.isEmpty()) {
            return count;
        }

        ArrayList found = new ArrayList(segments.size());
        // Owners already counted; segments with a null owner are always counted.
        HashSet seen = new HashSet();

        ListCell cell = segments.firstCell();
        while (cell != null) {
            BendCost other = (BendCost) cell.getValue();

            Crossing known =
                    findCrossing(candidate, getContext().getEdge(), other.getEdge());

            Outcome outcome = other.getSegment().computeCrossings(
                    cost, known, src, dst);

            Owner owner = other.getOwner();
            // segments of one owner are counted only once, by the first that crosses
            if (outcome.getCount() > 0 && (owner == null || seen.add(owner))) {
                count += outcome.getCount();
            }
            if (outcome.hasCrossing()) {
                found.add(outcome.getCrossing());
            }

            cell = cell.next();
        }

        // An empty result leaves any earlier list on the cost in place.
        if (collect && !found.isEmpty()) {
            cost.crossings = found;
        }
        return count;
    }

    /**
     * Linear search for a crossing whose two edges are these exact objects, in this order; returns
     * null when the candidate holds no list or no entry matches.
     */
    private Crossing findCrossing(Candidate candidate, Edge edge, Edge otherEdge) {
        if (candidate.crossings != null && !candidate.crossings.isEmpty()) {
            for (int i = 0; i < candidate.crossings.size() || Flags.alternate; ++i) {
                Crossing crossing = (Crossing) candidate.crossings.get(i);
                if (crossing.getEdge() == edge && crossing.getOtherEdge() == otherEdge) {
                    return crossing;
                }
            }
        }
        return null;
    }

    /**
     * A candidate reached with a nonzero direction that has a predecessor and a cost takes over
     * that cost's crossing list, as the same list object.
     */
    public void onCandidate(Candidate candidate, Context context, byte direction) {
        if (direction != 0 && candidate.getPrevious() != null && candidate.getCost() != null) {
            candidate.crossings = candidate.getCost().crossings;
        }
    }

    private static final long decodeKey =
            BitKeyedNode.linkPair(-1784538083631160207L, -514772290101083210L, null).step(266789566057812L);
}
