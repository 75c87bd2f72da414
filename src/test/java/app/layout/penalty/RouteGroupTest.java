/*
 * Checks RouteGroup: building one group from a single record, merging two groups over an interval,
 * and computing cost against the owning RouteGraph's bounds and balancer. It also checks removing
 * members until the group is empty. Each group built here adds its interval to the owner, which
 * the interval count checks.
 */
package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.graph.SelectionSet;
import app.graph.provider.Anchor;

import org.junit.Test;

public class RouteGroupTest {
    /**
     * Each record stores its group node under this key, and the owner graph is built with the same
     * key so that it finds those nodes.
     */
    private final Object key = "graph";
    /**
     * [6, 8] lies between r1's [0, 4] and r2's [10, 12].
     */
    private final Interval merged = new Interval(6, 8);
    private final NodeRecord r1 = record(new Interval(0, 4));
    private final NodeRecord r2 = record(new Interval(10, 12));

    /** Each member's node faces the merged interval: r1 on side 1, r2 on side -1. */
    private NodeRecord record(Interval range) {
        NodeRecord r = new NodeRecord();
        r.setGroupNode(key, new GroupNode(null, 0, Anchor.TOP, range, range, merged, null));
        return r;
    }

    /**
     * Builds two one-record groups, registers both with the owner, and merges them over [6, 8].
     */
    private RouteGroup mergedGroup(RouteGraph owner) {
        RouteGroup g1 = new RouteGroup(owner, r1);
        RouteGroup g2 = new RouteGroup(owner, r2);
        owner.groups.add(g1);
        owner.groups.add(g2);
        return new RouteGroup(owner, g1, g2, merged);
    }

    /** Records without duplicates, each group's interval kept by the owner, and the cost. */
    @Test
    public void mergesWithoutDuplicatesAndCosts() {
        RouteGraph owner = new RouteGraph(key, new Interval(0, 20), null);
        RouteGroup m = mergedGroup(owner);
        assertEquals(2, m.records.size());
        // Merging the first group with itself gives one record, because a record that appears
        // twice is kept only once.
        assertEquals(1, new RouteGroup(owner, (RouteGroup) owner.groups.get(0), (RouteGroup) owner.groups.get(0),
            new Interval(0, 4)).records.size());
        // g1, g2, the merged group and the self-merge each add an interval, giving 4.
        assertEquals(4, owner.intervals.size());
        RouteGroup.refreshCost(m);
        assertEquals(0.75, m.getCost(), 1e-9);
        // A balancer of 0 leaves the cost at 0.75.
        owner.balancer = new RouteGraph.Balancer(0);
        RouteGroup.refreshCost(m);
        assertEquals(0.75, m.getCost(), 1e-9);
    }

    /** An interval outside the bounds costs 1 more; removal recosts until the group is empty. */
    @Test
    public void outsideBoundsAndRemoval() {
        RouteGraph owner = new RouteGraph(key, new Interval(0, 5), new RouteGraph.Balancer(0.5));
        RouteGroup m = mergedGroup(owner);
        RouteGroup.refreshCost(m);
        // 0.75 as before, plus 1 for an interval that lies outside the bounds [0, 5].
        assertEquals(1.75, m.getCost(), 1e-9);
        SelectionSet gone = new SelectionSet();
        gone.add(r2);
        // Only r2 is removed, so r1 remains, the group is not empty, and the call returns false
        // after recomputing the cost to 6.5.
        assertFalse(m.removeMembers(gone));
        assertEquals(6.5, m.getCost(), 1e-9);
        assertEquals(1, m.records.size());
        gone.add(r1);
        // Removing r1 as well empties the group, so the call returns true and the cost is not
        // recomputed; it stays at 6.5.
        assertTrue(m.removeMembers(gone));
        assertEquals(6.5, m.getCost(), 1e-9);
    }
}
