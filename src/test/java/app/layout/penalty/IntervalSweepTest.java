/*
 * Tests IntervalSweep as created from Attributes boxes that share one SpatialIndex.
 * `placeAlongAxis` checks slots against the node's limits, segments registered at neighbouring
 * nodes and an optional OffsetGrid, and it returns one flag per slot. `placeWithSpans` checks
 * slots against given spans instead. `register` adds a BendCost to the node's segments and records
 * states per edge in the store under `LayoutModel.sweepKey`. In `neighbourSpanMovesLimit`,
 * segments registered at a and c change what b accepts.
 */
package app.layout.penalty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.base.Edge;
import app.base.EdgeMap;
import app.base.SelectionSet;
import app.graph.Graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class IntervalSweepTest {
    private final SpatialIndex index = new SpatialIndex(50);

    private IntervalSweep sweep(double x, double y, double w, double h, double clearance, OffsetGrid grid) {
        return new Attributes(x, y, w, h, index).createSweep(clearance, grid);
    }

    /**
     * Horizontal slot at 0; `v` builds a vertical one at 50.
     */
    private static Slot h(double a, double b) {
        return new Slot(a, b, 0, false);
    }

    private static Slot v(double a, double b) {
        return new Slot(a, b, 50, true);
    }

    /**
     * Each edge gets its own graph whose sweep data lives in the given store, so the test can read
     * what `register` records.
     */
    private static Edge edge(EdgeMap store) {
        Graph graph = new Graph();
        graph.addDataProvider(LayoutModel.sweepKey, store);
        return graph.createEdge(graph.createNode(), graph.createNode());
    }

    /** Slots checked against the node's limits, the grid and neighbouring spans. */
    @Test
    public void acceptsSlotsWithinLimitsGridAndSpans() {
        IntervalSweep s = sweep(0, 0, 100, 50, 10, null);
        // [10,20] and [-20,5] reach into the node's x range [0,100] and pass; [150,200] lies
        // beyond it, and the vertical [60,70] lies past the height 50.
        assertArrayEquals(new boolean[] {true, false, true, false},
            s.placeAlongAxis(new Slot[] {h(10, 20), h(150, 200), h(-20, 5), v(60, 70)}, null));
        IntervalSweep t = sweep(0, 200, 100, 100, 10, null);
        Slot[] slots = {h(38, 48), h(30, 60), h(60, 70)};
        // With clearance 10 the span [40,45] blocks [30,55]: [38,48] lies wholly inside and fails,
        // [30,60] keeps 55 to 60, and [60,70] lies outside.
        assertArrayEquals(new boolean[] {false, true, true}, t.placeWithSpans(slots, Arrays.asList(new Slot[] {h(40, 45)})));
        // A vertical span leaves every horizontal slot free.
        assertArrayEquals(new boolean[] {true, true, true}, t.placeWithSpans(slots, Arrays.asList(new Slot[] {v(40, 45)})));
    }

    /** Registered costs become the node's segments, block their spans and are listed per edge. */
    @Test
    public void registersSegmentsThatBlockSpans() {
        IntervalSweep s = sweep(0, 0, 100, 50, 10, null);
        // Before any registration there are no segments, not an empty set.
        assertNull(s.getSegments());
        EdgeMap store = new EdgeMap();
        Edge e = edge(store);
        BendCost c1 = new BendCost(e, null, h(40, 45), null);
        BendCost c2 = new BendCost(e, null, h(90, 95), null);
        s.register(c1);
        s.register(c2);
        // Segments keep their registration order.
        assertEquals(Arrays.asList(new BendCost[] {c1, c2}), new ArrayList((SelectionSet) s.getSegments()));
        ArrayList states = (ArrayList) store.get(e);
        assertEquals(2, states.size());
        // The store holds two states for the edge, the second of class SweepState.
        assertSame(SweepState.class, states.get(1).getClass());
        // The registered [40,45] blocks the same slots as the span in the first test.
        assertArrayEquals(new boolean[] {false, true, true},
            s.placeAlongAxis(new Slot[] {h(38, 48), h(30, 60), h(60, 70)}, null));
    }

    /** Spans of neighbours reaching into the node move its limits, both sides in one call. */
    @Test
    public void neighbourSpanMovesLimit() {
        IntervalSweep a = sweep(0, 0, 100, 50, 10, null);
        IntervalSweep b = sweep(0, 60, 100, 50, 10, null);
        IntervalSweep c = sweep(0, 120, 100, 50, 10, null);
        // Vertical slots in b's y range 60 to 110, all accepted while no neighbour has segments.
        Slot[] slots = {v(55, 65), v(75, 90), v(102, 108)};
        assertArrayEquals(new boolean[] {true, true, true}, b.placeAlongAxis(slots, null));
        a.register(new BendCost(edge(new EdgeMap()), null, v(70, 80), null));
        c.register(new BendCost(edge(new EdgeMap()), null, v(90, 100), null));
        // a's [70,80] and c's [90,100] reach into b from both sides: [55,65] and [102,108] now
        // fail, while [75,90] still fits.
        assertArrayEquals(new boolean[] {false, true, false}, b.placeAlongAxis(slots, null));
    }

    /** The margin rounds up to whole grid steps; escaped slots skip grid alignment. */
    @Test
    public void gridMarginAndEscape() {
        // Clearance 7 on a grid of step 5, so the margin becomes 10.
        IntervalSweep s = sweep(0, 0, 100, 50, 7, new OffsetGrid(0, 0, 5));
        Slot[] slots = {h(11, 14), h(11, 16)};
        // [11,14] holds no grid point (10 and 15 fall outside) and fails, while [11,16] holds 15.
        assertArrayEquals(new boolean[] {false, true}, s.placeAlongAxis(slots, null));
        // Flagged as escaped, [11,14] skips the grid check and passes.
        assertArrayEquals(new boolean[] {true, true}, s.placeAlongAxis(slots, new boolean[] {true, false}));
        IntervalSweep t = sweep(0, 200, 100, 100, 7, new OffsetGrid(0, 0, 5));
        // With the margin 10 the span [40,45] blocks [30,55], which holds all of [36,49].
        assertArrayEquals(new boolean[] {false}, t.placeWithSpans(new Slot[] {h(36, 49)}, Collections.singletonList(h(40, 45))));
    }
}
