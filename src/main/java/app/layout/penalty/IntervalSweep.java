package app.layout.penalty;

import app.base.Edge;
import app.base.EdgeMap;
import app.base.ListCell;
import app.base.SelectionSet;
import app.geom.Rectangle2D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks the spans blocked around a node along both axes and checks
 * candidate slots against them.
 */
class IntervalSweep {
    private final Attributes attrs;
    private final OffsetGrid grid;

    private SelectionSet activeSpans;
    private SelectionSet horizontalSpans;
    private SelectionSet verticalSpans;
    private double margin;

    private List horizontalBlocked;           // cached blocked intervals for horizontal slots
    private List verticalBlocked;             // cached blocked intervals for vertical slots

    private static final int SIDE_LEFT = 0;
    private static final int SIDE_TOP = 1;
    private static final int SIDE_RIGHT = 2;
    private static final int SIDE_BOTTOM = 3;

    private double[] extremes;             // extreme span bounds seen by the neighbours
    private double[] bounds;               // current limit on each side
    private boolean[] dirty;
    private ArrayList[] neighbours;

    IntervalSweep(Attributes node, double clearance, OffsetGrid offsetGrid) {
        this.attrs = node;
        this.grid = offsetGrid;
        // Margin is rounded up to whole grid steps: spacing 5 and clearance 7 give ceil(1.4) = 2
        // steps, so margin 10. Without a grid the clearance is used as is.
        this.margin = offsetGrid != null
            ? offsetGrid.getSpacing() * Math.ceil(clearance / offsetGrid.getSpacing())
            : clearance;

        // Negative sides start at -MAX_VALUE and positive sides at +MAX_VALUE, so the first value
        // offered on any side counts as a change.
        extremes = new double[]{-Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
        // Limits start at the node's own edges and are only moved by relaxEdge.
        bounds = new double[]{node.getMinX(), node.getMinY(), node.getMaxX(), node.getMaxY()};
        // All sides start clean, so relaxEdge reports no change until a side is flagged dirty.
        dirty = new boolean[4];
    }

    private SelectionSet ensureHorizontalSpans() {
        if (horizontalSpans == null) {
            horizontalSpans = new SelectionSet();
        }
        return horizontalSpans;
    }

    private SelectionSet ensureVerticalSpans() {
        if (verticalSpans == null) {
            verticalSpans = new SelectionSet();
        }
        return verticalSpans;
    }

    /**
     * Relies on the order left, top, right, bottom: adding 2 mod 4 swaps left/right and
     * top/bottom, e.g. 3 gives 1.
     */
    private static int oppositeSide(int side) {
        return (side + 2) % 4;
    }

    /**
     * Left and top are the low-coordinate sides; this relies on them being 0 and 1.
     */
    private static boolean isNegativeSide(int side) {
        return side <= SIDE_TOP;
    }

    private static boolean isVerticalSide(int side) {
        return side == SIDE_TOP || side == SIDE_BOTTOM;
    }

    /** Lazily collect neighbouring nodes in each of the four directions. */
    private ArrayList[] collectNeighbours() {
        // Built once per instance and never refreshed afterwards.
        if (neighbours == null) {
            neighbours = new ArrayList[4];
            // The query area is the node grown by the margin on every side.
            Rectangle2D r = new Rectangle2D(
                attrs.getMinX() - margin,
                attrs.getMinY() - margin,
                attrs.getWidth() + 2.0 * margin,
                attrs.getHeight() + 2.0 * margin
            );
            for (Attributes nb : (List<Attributes>) attrs.getIndex().query(r)) {
                if (attrs == nb) continue;
                // classify by the side on which the neighbour lies
                if (attrs.getMinX() >= nb.getMaxX()) addNeighbour(nb, SIDE_LEFT);
                if (attrs.getMaxX() <= nb.getMinX()) addNeighbour(nb, SIDE_RIGHT);
                if (attrs.getMinY() >= nb.getMaxY()) addNeighbour(nb, SIDE_TOP);
                if (attrs.getMaxY() <= nb.getMinY()) addNeighbour(nb, SIDE_BOTTOM);
            }
        }
        return neighbours;
    }

    private void addNeighbour(Attributes nb, int side) {
        ArrayList list = neighbours[side];
        if (list == null) {
            list = new ArrayList(3);
            neighbours[side] = list;
        }
        list.add(nb);
    }

    private double edgeOf(Attributes node, int side) {
        switch (side) {
            case SIDE_LEFT: return node.getMinX();
            case SIDE_TOP: return node.getMinY();
            case SIDE_RIGHT: return node.getMaxX();
            default: return node.getMaxY();
        }
    }

    /** Returns the active span set. */
    public SelectionSet getActiveSpans() {
        return activeSpans;
    }

    /**
     * Check each candidate slot against the blocked intervals of its axis.
     * Returns an array where false means that slot is invalid.
     */
    public boolean[] placeAlongAxis(Slot[] slots, boolean[] escape) {
        boolean[] result = new boolean[slots.length];

        boolean horizontal = !slots[0].isVertical();
        // Must run before the cache is read, so that intervals built for old limits are dropped
        // first.
        invalidateFree(horizontal);

        if (horizontal && horizontalBlocked == null) {
            cacheBlocked(new Interval(bounds[SIDE_LEFT], bounds[SIDE_RIGHT]), true);
        }
        if (!horizontal && verticalBlocked == null) {
            cacheBlocked(new Interval(bounds[SIDE_TOP], bounds[SIDE_BOTTOM]), false);
        }

        for (int i = 0; i < slots.length; i++) {
            List blocked = horizontal ? horizontalBlocked : verticalBlocked;
            // escape may be null. Escaped slots skip grid alignment.
            boolean forced = escape != null && escape[i];
            result[i] = fitsInSpans(slots[i], blocked, forced);
        }
        return result;
    }

    /**
     * Check the slots against this node's spans combined with the
     * given neighbouring slots of the same axis.
     */
    public boolean[] placeWithSpans(Slot[] slots, List neighbors) {
        boolean vertical = slots[0].isVertical();
        SelectionSet blockedSpans = vertical ? horizontalSpans : verticalSpans;
        SelectionSet obstacles = blockedSpans != null ? new SelectionSet(blockedSpans) : new SelectionSet();

        // add neighbors along this axis
        Iterator it = neighbors.iterator();
        while (it.hasNext()) {
            Slot neighbour = (Slot) it.next();
            // Neighbouring slots on the other axis are ignored.
            if (neighbour.isVertical() != vertical) continue;
            insertSorted(new PathState(neighbour, grid), obstacles);
        }

        invalidateFree(!vertical);

        Interval span = vertical
            ? new Interval(bounds[SIDE_TOP], bounds[SIDE_BOTTOM])
            : new Interval(bounds[SIDE_LEFT], bounds[SIDE_RIGHT]);
        // Not cached, unlike placeAlongAxis, because the result depends on the neighbours passed
        // in.
        List blocked = computeBlocked(span, obstacles, !vertical);

        boolean[] result = new boolean[slots.length];
        for (int i = 0; i < slots.length; i++) {
            result[i] = fitsInSpans(slots[i], blocked, false);
        }
        return result;
    }

    /** Returns false when a blocked interval covers the slot's clipped range. */
    private boolean fitsInSpans(Slot slot, List blocked, boolean forced) {
        boolean horizontal = !slot.isVertical();

        Interval constraint = (grid != null && !forced)
            ? grid.align(slot.getInterval(), horizontal)
            : slot.getInterval();

        // A slot the grid cannot align is rejected.
        if (constraint == null) return false;

        double limitLo = horizontal ? bounds[SIDE_LEFT] : bounds[SIDE_TOP];
        double limitHi = horizontal ? bounds[SIDE_RIGHT] : bounds[SIDE_BOTTOM];

        double lo = Math.max(constraint.getMin(), limitLo);
        double hi = Math.min(constraint.getMax(), limitHi);
        // A slot that lies wholly outside the current limits is rejected.
        if (lo > hi) return false;

        // blocked must be sorted and disjoint. With blocked [2,10], clipped slot [4,8] is
        // rejected, while [1,8] passes because the interval does not start below 1. An empty list
        // accepts everything.
        Iterator it = blocked.iterator();
        while (it.hasNext()) {
            Interval interval = (Interval) it.next();
            // the first interval reaching past lo decides
            if (interval.getMax() > lo) {
                return !(interval.getMin() < lo && interval.getMax() > hi);
            }
        }
        return true;
    }

    /** Invalidate cached intervals when the side limits have changed. */
    private void invalidateFree(boolean horizontal) {
        if (horizontal) {
            // Both sides are relaxed on every call, so neither limit is stale.
            boolean changed = relaxEdge(SIDE_LEFT) | relaxEdge(SIDE_RIGHT);
            if (changed) {
                horizontalBlocked = null;
            }
        } else {
            boolean changed = relaxEdge(SIDE_TOP) | relaxEdge(SIDE_BOTTOM);
            if (changed) {
                verticalBlocked = null;
            }
        }
    }

    /** Recompute the limit on the given side from the neighbours' extremes. */
    private boolean relaxEdge(int side) {
        // Clean sides report no change.
        if (!dirty[side]) return false;

        double cur = edgeOf(attrs, side);
        ArrayList sideNeighbours = collectNeighbours()[side];

        if (sideNeighbours != null) {
            // take the max of negative-side limits, the min of positive-side limits
            for (int i = 0; i < sideNeighbours.size(); i++) {
                // Reads the same side index from each neighbour's own sweep.
                double other = ((Attributes) sideNeighbours.get(i)).getSweep().extremes[side];
                if (isNegativeSide(side)) {
                    cur = Math.max(cur, other);
                } else {
                    cur = Math.min(cur, other);
                }
            }
        }

        if (bounds[side] != cur) {
            bounds[side] = cur;
            // Dirty is cleared only when the limit actually moved. An unchanged side stays dirty
            // and is recomputed on every call.
            dirty[side] = false;
            return true;
        }
        return false;
    }

    /** Register a sweep state for the given cost with its edge. */
    public void register(BendCost cost) {
        SweepState link = new SweepState(this, cost);
        link.initialize();
        attachSweep(link, cost.getEdge());
    }

    /** The registered costs, as segments for CrossingPenalty; null before the first register. */
    SelectionSet getSegments() {
        return activeSpans;
    }

    /** Called by SweepState: keeps the cost as a segment and blocks the spans of its slots. */
    void enter(BendCost cost) {
        if (activeSpans == null) {
            activeSpans = new SelectionSet();
        }
        activeSpans.add(cost);
        enterSpan(cost.getStart());
        if (cost.getEnd() != null) {
            enterSpan(cost.getEnd());
        }
    }

    private void enterSpan(Slot slot) {
        boolean vertical = slot.isVertical();
        insertSorted(new PathState(slot, grid), vertical ? ensureHorizontalSpans() : ensureVerticalSpans());
        int low = vertical ? SIDE_TOP : SIDE_LEFT;
        updateEdge(low, extremeEdge(low), true);
        updateEdge(oppositeSide(low), extremeEdge(oppositeSide(low)), true);
        if (vertical) {
            verticalBlocked = null;
        } else {
            horizontalBlocked = null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void attachSweep(SweepState link, Edge edge) {
        // Each edge keeps a list of sweep states in the graph's data provider under sweepKey. The
        // list is created on first use.
        EdgeMap store = (EdgeMap) edge.getGraph().getDataProvider(LayoutModel.sweepKey);
        ArrayList entries = (ArrayList) store.get(edge);
        if (entries == null) {
            entries = new ArrayList(5);
            store.set(edge, entries);
        }
        entries.add(link);
    }

    /** Insert a PathState into the span set, ordered by anchor end, then anchor start. */
    private ListCell insertSorted(PathState state, SelectionSet spans) {
        Interval span = state.anchor;
        double lo = span.getMin();
        double hi = span.getMax();

        // scan for the insertion point (skip entries that sort before this one)
        ListCell cur = spans.firstCell();
        Interval curSpan = cur != null ? ((PathState) cur.getValue()).anchor : null;

        while (curSpan != null) {
            boolean sortsBefore = curSpan.getMax() < hi || (curSpan.getMax() == hi && curSpan.getMin() <= lo);
            if (sortsBefore) {
                cur = cur.next();
                curSpan = cur != null ? ((PathState) cur.getValue()).anchor : null;
            } else {
                break;
            }
        }

        if (cur != null) {
            return spans.insertBefore(state, cur);
        }
        return spans.addLast(state);
    }

    /** Extreme anchor bound of the spans stored for the given side. */
    private double extremeEdge(int side) {
        boolean vert = isVerticalSide(side);
        boolean isLo = isNegativeSide(side);
        double result = isLo ? Double.MAX_VALUE : -Double.MAX_VALUE;

        SelectionSet set = vert ? horizontalSpans : verticalSpans;
        if (set != null) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                PathState state = (PathState) it.next();
                if (isLo) {
                    result = Math.min(result, state.anchor.getMin());
                } else {
                    result = Math.max(result, state.anchor.getMax());
                }
            }
        }
        return result;
    }

    /** Update the edge and mark neighbours dirty if needed. */
    private void updateEdge(int side, double value, boolean force) {
        double cur = extremes[side];
        boolean change = force
            ? (value != cur)
            : isNegativeSide(side) ? (value > cur) : (value < cur);

        if (change) {
            extremes[side] = value;

            double nodeEdge = edgeOf(attrs, oppositeSide(side));
            boolean oldBeyond = nodeEdge * (isNegativeSide(side) ? 1 : -1)
                       < cur * (isNegativeSide(side) ? 1 : -1);
            boolean newBeyond = nodeEdge * (isNegativeSide(side) ? 1 : -1)
                        < value * (isNegativeSide(side) ? 1 : -1);
            if (oldBeyond || newBeyond) {
                markNeighboursDirty(side);
            }
        }
    }

    /** Mark neighbouring nodes' limit on the given side as dirty. */
    private void markNeighboursDirty(int side) {
        ArrayList sideNeighbours = collectNeighbours()[oppositeSide(side)];
        if (sideNeighbours != null) {
            for (int i = 0; i < sideNeighbours.size(); i++) {
                ((Attributes) sideNeighbours.get(i)).getSweep().dirty[side] = true;
            }
        }
    }

    /** Compute and cache the blocked intervals within a boundary. */
    private void cacheBlocked(Interval limits, boolean horizontal) {
        // Horizontal slots are blocked by vertical spans, and the reverse.
        List blockedSpans = horizontal ? verticalSpans : horizontalSpans;
        List result = computeBlocked(limits, blockedSpans, horizontal);
        if (horizontal) {
            horizontalBlocked = result;
        } else {
            verticalBlocked = result;
        }
    }

    /** Merge the too-narrow gaps of the given spans into sorted blocked intervals. */
    private List computeBlocked(Interval boundary, List blockedSpans, boolean alignGrid) {
        if (blockedSpans == null || blockedSpans.isEmpty()) {
            return Collections.EMPTY_LIST;
        }

        SelectionSet result = new SelectionSet();

        // align to grid if needed
        Interval aligned = (grid != null)
            ? grid.align(boundary, alignGrid)
            : boundary;

        // When the grid gives no aligned boundary, the whole boundary widened by the margin is
        // blocked.
        if (aligned == null) {
            result.add(new Interval(boundary.getMin() - margin, boundary.getMax() + margin));
            return result;
        }

        // assign lower and upper positions to the spans
        // Writes lowPosition and highPosition straight into the PathState objects of blockedSpans.
        assignPositions(blockedSpans, aligned, alignGrid);

        Iterator it = blockedSpans.iterator();
        while (it.hasNext()) {
            PathState state = (PathState) it.next();
            if (state.highPosition - state.lowPosition >= 2.0 * margin) {
                continue;
            }

            // inflate with the margin
            double lo = state.highPosition - margin;
            double hi = state.lowPosition + margin;

            boolean placed = false;
            ListCell cur = result.firstCell();
            while (cur != null) {
                Interval existing = (Interval) cur.getValue();
                // result stays sorted, so the first interval at or past hi marks the insertion
                // point.
                if (existing.getMin() >= hi) {
                    placed = true;
                    break;
                }
                if (existing.getMax() <= lo) {
                    cur = cur.next();
                    continue;
                }

                // An overlapping interval is absorbed and removed. The scan goes on because the
                // grown range may reach later intervals. Merely touching intervals stay separate.
                ListCell absorbed = cur;
                lo = Math.min(lo, existing.getMin());
                hi = Math.max(hi, existing.getMax());
                cur = cur.next();
                result.removeCell(absorbed);
            }

            Interval merged = new Interval(lo, hi);
            if (placed) {
                result.insertBefore(merged, cur);
            } else {
                result.addLast(merged);
            }
        }

        return result;
    }

    /** Assign each span a lower and an upper position within the boundary. */
    private void assignPositions(List spans, Interval boundary, boolean alignGrid) {
        SelectionSet copy = new SelectionSet(spans);

        // forward pass: lower positions, spaced by the margin
        double cursor = boundary.getMin();
        while (!copy.isEmpty()) {
            PathState state = removeMinStart(copy, cursor);
            double lo = Math.max(cursor, state.anchor.getMin());
            state.lowPosition = lo;
            cursor = snapUp(state.lowPosition + margin, alignGrid);
        }
        copy = new SelectionSet(spans);

        // backward pass: upper positions, spaced by the margin
        cursor = boundary.getMax();
        while (!copy.isEmpty()) {
            PathState state = removeMaxEnd(copy, cursor);
            double hi = Math.min(cursor, state.anchor.getMax());
            state.highPosition = hi;
            cursor = snapDown(state.highPosition - margin, alignGrid);
        }
    }

    /** Remove the state with the smallest anchor start, stopping early at one not past the cursor. */
    private PathState removeMinStart(SelectionSet states, double cursor) {
        double best = Double.MAX_VALUE;
        ListCell bestCur = null;

        ListCell cur = states.firstCell();
        while (cur != null) {
            PathState s = (PathState) cur.getValue();
            if (s.anchor.getMin() < best) {
                bestCur = cur;
                best = s.anchor.getMin();
                if (best <= cursor) break;
            }
            cur = cur.next();
        }
        return (PathState) states.removeCell(bestCur);
    }

    /** Remove the state with the largest anchor end, stopping early at one not before the cursor. */
    private PathState removeMaxEnd(SelectionSet states, double cursor) {
        double best = -Double.MAX_VALUE;
        ListCell bestCur = null;

        ListCell cur = states.lastCell();
        while (cur != null) {
            PathState s = (PathState) cur.getValue();
            if (s.anchor.getMax() > best) {
                bestCur = cur;
                best = s.anchor.getMax();
                if (best >= cursor) break;
            }
            cur = cur.prev();
        }
        return (PathState) states.removeCell(bestCur);
    }

    /** Snap a value up to the next grid-aligned position. */
    private double snapUp(double value, boolean alignGrid) {
        // Example: origin 1, spacing 5, value 8 gives ceil(1.4) = 2, so 11. snapDown gives 6.
        // alignGrid picks the X origin, otherwise the Y origin.
        if (grid == null) return value;
        double base = alignGrid ? grid.getOriginX() : grid.getOriginY();
        return Math.ceil((value - base) / grid.getSpacing()) * grid.getSpacing() + base;
    }

    /** Snap a value down to the previous grid-aligned position. */
    private double snapDown(double value, boolean alignGrid) {
        if (grid == null) return value;
        double base = alignGrid ? grid.getOriginX() : grid.getOriginY();
        return Math.floor((value - base) / grid.getSpacing()) * grid.getSpacing() + base;
    }
}
