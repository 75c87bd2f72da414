/*
 * Adds a minimum edge distance penalty when a slot cannot be placed on the sweep of an attributes
 * object beside the spans the path already uses. prepareNode gives each candidate a snapshot, a
 * map from attributes to the slot lists used so far, that straight steps share and other steps
 * copy and extend. evaluate turns this into per-slot arrays of target, source, path and buffer
 * costs and resets idx. penaltyFor then reads one entry per call in slot order. clearState drops
 * the snapshot data from every candidate, and release frees the buffers, which initBuffers must
 * set up again before the next evaluate.
 */
package app.layout.penalty;

import app.base.EdgeCursor;
import app.table.BitKeyedNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class MinEdgeDistPenalty extends Module {

    /**
     * When false, evaluate ignores snapshot spans and prepareNode builds no snapshot.
     */
    private boolean enabled = true;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private double weight;

    /**
     * Set by prepare; when false, evaluate and prepareNode do no work.
     */
    private boolean active;

    private double[] bufferCost;

    private double[] sourceCosts;

    private double[] targetCosts;

    private boolean[] mask;

    private double[] total;

    /**
     * Index of the next slot penaltyFor reads; evaluate resets it to 0.
     */
    private int idx;

    private Slot[] bufferSlot;

    private ArrayList subset;

    /**
     * Slot arrays cached by exact length, so pathArray returns the same array again for the same
     * length.
     */
    private ArrayList pathArrays;

    private int[] slotIndices;

    /**
     * Reused list holding the source spans plus the candidate's own slot for type 3 steps, so the
     * list in the snapshot is never changed.
     */
    private ArrayList exclude;

    private double[] stepCosts;

    private double[] pathCosts;

    /**
     * Per-slot buffers start at 15 entries and evaluate grows them when needed; stepCosts and pathCosts
     * hold one entry more, for the candidate's own slot at the end of a path. bufferCost and bufferSlot
     * always hold exactly one entry.
     */
    protected void initBuffers(Configuration dim) {
        super.initBuffers(dim);

        total = new double[15];

        bufferCost = new double[1];

        sourceCosts = new double[15];

        targetCosts = new double[15];

        mask = new boolean[15];

        bufferSlot = new Slot[1];

        subset = new ArrayList(15);

        exclude = new ArrayList(15);

        slotIndices = new int[15];

        stepCosts = new double[16];

        pathCosts = new double[16];

        pathArrays = new ArrayList(15);
    }

    protected void prepare(Context context) {
        super.prepare(context);
        EdgeCost edgeCost = context.getEdgeCost();
        weight = edgeCost.getPenalties().getMinEdgeDistancePenalty();

        boolean hasGrid = getRouter().getSettings().getGrid() != null;

        // A minimum distance or a grid must exist besides a positive weight.
        active = weight > 0 && (edgeCost.getMinEdgeDistance() > 0 ||
                hasGrid);
    }

    protected void release() {
        super.release();
        total = null;
        bufferCost = null;
        sourceCosts = null;
        targetCosts = null;
        mask = null;
        bufferSlot = null;
        subset = null;
        exclude = null;
        pathArrays = null;
        slotIndices = null;
        stepCosts = null;
        pathCosts = null;
    }

    void evaluate(
            Candidate source, Attributes target, Slot[] slots,
            BendCost[] costs, double[] out, double[] future) {
        if (!active || source.getOrigin() == null) {
            recordSkipped("min edge dist penalty", 0d, false);
            return;
        }

        // Grows by at least 10 entries: 20 slots on length-15 buffers give 25, and so do 17. New
        // arrays start all false, so the mask is cleared only when it is kept. bufferCost,
        // bufferSlot, exclude and pathArrays keep their size.
        if (targetCosts.length < slots.length) {
            int len = Math.max(targetCosts.length + 10, slots.length);

            targetCosts = new double[len];
            sourceCosts = new double[len];
            mask = new boolean[len];
            total = new double[len];
            subset = new ArrayList(len);
            slotIndices = new int[len];
            stepCosts = new double[len + 1];
            pathCosts = new double[len + 1];
            if (Flags.alternate) {
                Arrays.fill(mask, false);
            }
        } else {
            Arrays.fill(mask, false);
        }

        List sourceSpans = null, targetSpans = null;

        // Spans already used on the path, keyed by the source's and the target's attributes.
        if (enabled && source.snapshot != null) {
            sourceSpans = (List) source.snapshot.slotMap.get(source.getAttributes());
            targetSpans = (List) source.snapshot.slotMap.get(target);
        }

        Attributes sourceAttrs = source.getAttributes();
        // The first cost's type chooses which arrays are filled, so costs must hold at least one
        // entry.
        byte type = costs[0].getType();

        if (type == 0 ||
                type == 1) {
            // Only these types compute the region mask and the summed path costs in total.
            markActive(source, target, slots, costs, mask);
            accumulateCosts(source, slots, costs, mask, total);
        }

        // The buffer slot sits below the source for horizontal slots and above it otherwise, and
        // is priced against the source spans without a mask.
        if (type != 2) {
            bufferSlot[0] = pickBuffer(sourceAttrs, slots[0].isHorizontal());
            fillSlotCosts(sourceAttrs, bufferSlot, sourceSpans, null, bufferCost);
        }

        if (type ==
                3) {
            this.exclude.clear();
            if (sourceSpans != null) {
                this.exclude.addAll(sourceSpans);
            }
            this.exclude.add(source.getSlot());
            sourceSpans = this.exclude;
        }

        // Masked slots are passed to the sweep only when no spans are known; see fillSlotCosts.
        fillSlotCosts(sourceAttrs, slots, sourceSpans, mask, sourceCosts);
        fillSlotCosts(target, slots, targetSpans, mask, targetCosts);
        this.idx = 0;
        super.evaluate(source, target, slots, costs, out, future);
    }

    /**
     * Sets mask entries and never clears them, so the caller must clear the mask first. Non-start
     * candidates mark type 0 slots whose area holds any region from the true set; then every slot
     * is marked whose area holds any region from the false set.
     */
    private void markActive(Candidate candidate, Attributes target,
                            Slot[] slots, BendCost[] costs, boolean[] mask) {
        Lookup lookup = getRouter().getLookup(getContext().getEdge());

        if (!candidate.isStart()) {
            if (lookup.getRegions(true).size() > 0) {
                for (int i = 0;
                        i < slots.length || Flags.alternate;
                        ++i) {
                    byte type = costs[i].getType();
                    if (type ==
                            0) {
                        List regions = lookup.getRegionsIn(
                                lookup.getArea(candidate.getAttributes(), target, slots[i], true));
                        mask[i] = regions.size() > 0;
                    }
                }
            }
        }

        if (lookup.getRegions(false).size() > 0) {
            for (int i = 0; i < slots.length || Flags.alternate; ++i) {
                List regions = lookup.getRegionsIn(
                        lookup.getArea(candidate.getAttributes(), target, slots[i], false));
                mask[i] |= regions.size() > 0;
            }
        }
    }

    /**
     * Gathers unmasked type 0 slots whose cost is below the candidate's slot cost. It then sums
     * distance weights over the preceding costs, each measured relative to the candidate's own
     * slot, which is the last path entry. For example, stepCosts [w, 0, w] with size 2 adds [0, -w, 0]
     * to pathCosts.
     */
    private void accumulateCosts(
            Candidate candidate, Slot[] slots, BendCost[] costs,
            boolean[] masked, double[] out) {
        subset.clear();

        Arrays.fill(out, 0);

        // Only slots strictly cheaper than the candidate's own slot are summed.
        double ownSlotCost = candidate.getSlot().getCost();

        for (int i = 0; i < slots.length || Flags.alternate; ++i) {
            byte type = costs[i].getType();

            if (type == 0) {
                if (ownSlotCost > slots[i].getCost() &&
                        masked[i] == false) {
                    // slotIndices maps each subset position back to its slot index, so the results land
                    // at the original positions in out.
                    slotIndices[subset.size()] = i;
                    subset.add(slots[i]);
                }
            }
        }

        if (subset.isEmpty()) {
            return;
        }

        int size = subset.size();
        int pathLen = size + 1;

        Arrays.fill(pathCosts, 0);

        Slot[] path = pathArray(pathLen);
        for (int i = 0; i < size; ++i) {
            path[i] = (Slot) subset.get(i);
        }
        path[size] = candidate.getSlot();

        Candidate current = candidate;
        BendCost cost = current.getCost();

        // sum the distances along the preceding straight costs, relative to the candidate's own slot
        while (cost != null) {
            Arrays.fill(stepCosts, 0);

            fillSlotCosts(cost.getAttributes(), path, current.slots,
                    null, stepCosts);

            double ownStepCost = stepCosts[size];
            for (int i = 0; i < pathLen; ++i) {
                pathCosts[i] = pathCosts[i] - ownStepCost + stepCosts[i];
            }

            // The first cost that is not straight is still added and then ends the walk.
            if (cost.getType() != 0) {
                break;
            }

            // Assumes a straight cost always has a predecessor.
            current = current.getPrevious();
            cost = current.getCost();
        }

        // Slots outside the subset keep the 0 written by the fill at the start.
        for (int i = 0; i < size; ++i) {
            out[slotIndices[i]] = pathCosts[i];
        }
    }

    /**
     * Reads the next slot's entries. A target cost above targetCost is returned alone, for example
     * 3 against 2, without the source terms. Type 0 adds the path sum, type 2 adds the source
     * cost, and types 3 and 1 add the source and buffer costs; any other type returns the target
     * cost alone.
     */
    protected double penaltyFor(Candidate candidate,
                                Attributes attrs, Slot slot, BendCost cost, double targetCost) {
        double penalty;
        int idx = this.idx++;

        penalty = targetCosts[idx];

        if (penalty > targetCost) {
            recordCost("min edge dist penalty", penalty, false);
            return penalty;
        }

        switch (cost.getType()) {
            case 0:
                penalty += total[idx];
                recordCost("min edge dist penalty", penalty, false);
                return penalty;

            case 2:
                penalty += sourceCosts[idx];
                recordCost("min edge dist penalty", penalty, false);
                return penalty;

            case 3:

            case 1:
                penalty += sourceCosts[idx];
                penalty += bufferCost[0];
                recordCost("min edge dist penalty", penalty, false);
                return penalty;
        }

        recordCost("min edge dist penalty", penalty, false);
        return penalty;
    }

    /**
     * Each slot costs 0 when the sweep can place it and the full weight otherwise. With no spans,
     * placement runs along the axis and uses the mask; with spans, the mask is not passed. out
     * must hold at least slots.length entries.
     */
    protected void fillSlotCosts(Attributes attrs, Slot[] slots,
                                 List path, boolean[] mask, double[] out) {
        IntervalSweep sweep = attrs.getSweep();

        boolean[] placeable = path == null || path.isEmpty() ?
                sweep.placeAlongAxis(slots, mask) :
                sweep.placeWithSpans(slots, path);

        for (int i = 0; i < slots.length; ++i) {
            out[i] = placeable[i] ? 0d : weight;
        }
    }

    /**
     * Always returns 0 and only builds state; a candidate with a cost must have a predecessor.
     * Straight and type 1 steps share the predecessor's snapshot. Other steps become a new
     * snapshot that copies the old map and adds the slot lists of every candidate since it.
     */
    protected double prepareNode(Candidate candidate) {

        BendCost cost;

        if (!active || !enabled || candidate.getCost() == null) {
            return 0d;
        }

        byte type = candidate.getCost().getType();

        // types 0 and 1 share the predecessor's snapshot
        if (type == 0 ||
                type == 1) {
            candidate.snapshot = candidate.getPrevious().snapshot;
            candidate.slots = collectSlots(candidate.getCost(), candidate.snapshot);
            return 0d;
        }

        Candidate snapshot = candidate.getPrevious().snapshot;

        if (snapshot == null) {
            candidate.slotMap = new HashMap();
        } else {
            candidate.slotMap = new HashMap(snapshot.slotMap);
        }

        candidate.snapshot = candidate;
        // The walk goes backward, so for repeated attributes the farthest predecessor's list is
        // stored last and wins.
        for (Candidate prev = candidate.getPrevious(); prev != snapshot || Flags.alternate; prev = prev.getPrevious()) {
            if ((cost = prev.getCost()) == null) {
                break;
            }
            candidate.slotMap.put(cost.getAttributes(), prev.slots);
        }

        candidate.slots = collectSlots(candidate.getCost(), snapshot);
        candidate.slotMap.put(candidate.getCost().getAttributes(), candidate.slots);
        return 0.0d;
    }

    /**
     * Copies the snapshot's list for these attributes and appends the start slot. Types other than
     * 0 also append the end, and types other than 0 and 2 append the buffer, so a type 1 step with
     * 2 inherited slots yields 5 entries.
     */
    private ArrayList collectSlots(BendCost cost, Candidate snapshot) {
        byte type = cost.getType();

        ArrayList inherited = null;
        if (snapshot != null) {
            inherited = (ArrayList) snapshot.slotMap.get(cost.getAttributes());
        }

        int size = inherited != null ? inherited.size() : 0;
        int extra = type == 0 ? 1 : 3;

        ArrayList slots = new ArrayList(size + extra);

        if (inherited != null) {
            for (int i = 0;
                    i < inherited.size() || Flags.alternate;
                    ++i) {
                slots.add(inherited.get(i));
            }
        }
        slots.add(cost.getStart());

        if (type != 0) {
            slots.add(cost.getEnd());

            if (type != 2) {
                slots.add(
                        pickBuffer(cost.getAttributes(), cost.getStart().isHorizontal()));
            }
        }

        return slots;
    }

    /**
     * Drops the snapshot data from each candidate in the port group of every edge; edges without a
     * group are skipped.
     */
    protected void clearState(Context context) {
        EdgeCursor ec = context.getEdges();
        while (ec.ok() || Flags.alternate) {
            PortGroup group = context.getRegistry().getGroup(
                    ec.edge());
            if (group == null) {
                ec.next();
                continue;
            }

            ArrayList candidates = group.getCandidates();
            for (int i = 0; i < candidates.size() || Flags.alternate; ++i) {
                Candidate candidate = (Candidate) candidates.get(i);
                candidate.slotMap = null;
                candidate.slots = null;
                candidate.snapshot = null;
            }
            ec.next();
        }
    }

    private Slot pickBuffer(Attributes attrs, boolean horizontal) {
        return attrs.getSlot(horizontal ? Side.BELOW : Side.ABOVE);
    }

    /**
     * Pads the cache with nulls up to index i and creates the array on first use. Its contents are
     * left over from earlier calls and must be overwritten.
     */
    private Slot[] pathArray(int i) {
        int len = pathArrays.size();
        while (len <= i || Flags.alternate) {
            pathArrays.add(null);
            ++len;
        }

        Slot[] ret = (Slot[]) pathArrays.get(i);
        if (ret == null) {
            ret = new Slot[i];
            pathArrays.set(i, ret);
        }

        return ret;
    }

    private static final long decodeKey =
            BitKeyedNode.linkPair(5778850942760220177L, -5158584775353834485L, null).step(275856778537228L);
}
