/*
 * Checks small value types used in routing. PathState snaps its anchor to the grid points inside a
 * slot or group node. RouteCandidate is ranked and its flags are queried. ScoreComparator orders
 * bends, and BoxExtents gives the extents of a rectangle.
 */
package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.geometry.Rect;
import app.graph.provider.Anchor;
import app.model.ScoreMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RoutingValuesTest {
    /** The anchor of a slot or node is snapped to the grid points inside it, else kept raw. */
    @Test
    public void pathStateSnapsAnchor() {
        OffsetGrid grid = new OffsetGrid(0, 0, 10);
        // [5, 25] holds the grid points 10 and 20, so the anchor shrinks to [10, 20].
        PathState s = new PathState(new Slot(5, 25, 0, false), grid);
        assertEquals(new Interval(10, 20), s.anchor);
        assertEquals(1, s.count);
        // [12, 18] holds no grid point, so the slot's interval is kept as it is.
        assertEquals(new Interval(12, 18), new PathState(new Slot(12, 18, 0, false), grid).anchor);
        // With no grid, nothing is snapped.
        assertEquals(new Interval(5, 25), new PathState(new Slot(5, 25, 0, false), null).anchor);
        // a vertical slot or node snaps on the x offset, a horizontal one on the y offset
        grid = new OffsetGrid(3, 0, 10);
        // The x offset 3 gives the points 3, 13 and 23, so [5, 25] becomes [13, 23], while the
        // horizontal slot uses the y offset 0 and gets [10, 20].
        assertEquals(new Interval(13, 23), new PathState(new Slot(5, 25, 0, true), grid).anchor);
        assertEquals(new Interval(10, 20), new PathState(new Slot(5, 25, 0, false), grid).anchor);
        // The left-side node's anchor collapses to the single point 3, the x offset.
        s = new PathState(GroupNodeTest.node(Anchor.LEFT), grid);
        assertEquals(new Interval(3, 3), s.anchor);
        assertEquals(1, s.count);
        assertEquals(new Interval(0, 0), new PathState(GroupNodeTest.node(Anchor.TOP), grid).anchor);
        Interval r = new Interval(12, 18);
        // A group node whose range [12, 18] holds no grid point keeps that range.
        assertEquals(r, new PathState(new GroupNode(null, 0, Anchor.TOP, r, r, r, null), grid).anchor);
    }

    /**
     * Every candidate gets the same numbers 2 and 1, so ranking falls through to the member count
     * unless a test changes level or depth; at most the last member flag is set.
     */
    private static RouteCandidate candidate(int members, boolean lastSet) {
        ArrayList flags = new ArrayList();
        for (int i = 0; i < members; i++) {
            flags.add(new SegmentFlag(lastSet && i == members - 1));
        }
        return new RouteCandidate(new PathEdge[0], 2, 1, lastSet, flags);
    }

    /** Ranking by level, depth, then fewer members; flag queries. */
    @Test
    public void routeCandidateRanksAndFlags() {
        RouteCandidate two = candidate(2, false);
        RouteCandidate three = candidate(3, true);
        // With equal level and depth, two members beat three, and a candidate is never better than
        // itself.
        assertTrue(two.isBetterThan(three));
        assertFalse(three.isBetterThan(two));
        assertFalse(two.isBetterThan(two));
        // Raising three's depth to 2 now outweighs its extra member.
        three.depth = 2;
        assertTrue(three.isBetterThan(two));
        // the level decides before depth and members
        two.level = 3;
        assertTrue(two.isBetterThan(three));
        assertFalse(three.isBetterThan(two));
        // hasFlaggedMember is true only if some member flag is set, so an empty candidate has
        // none; isFlagged follows the constructor's boolean argument.
        assertTrue(three.hasFlaggedMember());
        assertFalse(two.hasFlaggedMember());
        assertFalse(candidate(0, false).hasFlaggedMember());
        assertTrue(three.isFlagged());
    }

    /** Bends sorted by score, highest first. */
    @Test
    public void scoreComparatorSortsHighestFirst() {
        ScoreMap scores = new ScoreMap();
        Bend b1 = new Bend("b1");
        Bend b2 = new Bend("b2");
        Bend b3 = new Bend("b3");
        scores.setInt("b1", 3);
        scores.setInt("b2", 7);
        scores.setInt("b3", 5);
        List bends = new ArrayList(Arrays.asList(new Bend[] {b1, b2, b3}));
        // The map is keyed by the bends' names, so the scores 3, 7 and 5 for b1, b2 and b3 sort
        // the bends as b2, b3, b1.
        Collections.sort(bends, new ScoreComparator(scores));
        assertEquals(Arrays.asList(new Bend[] {b2, b3, b1}), bends);
    }

    /** Extents of a rectangle. */
    @Test
    public void boxExtents() {
        Bounds b = new BoxExtents();
        // The rectangle is given as x, y, width, height: max x is 10 + 30 = 40 and max y is 20 +
        // 40 = 60.
        Rect r = new Rect(10, 20, 30, 40);
        assertEquals(10, b.minX(r), 0);
        assertEquals(40, b.maxX(r), 0);
        assertEquals(20, b.minY(r), 0);
        assertEquals(60, b.maxY(r), 0);
    }
}
