/*
 * Checks OffsetGrid, which places grid points at an offset plus whole multiples of a step, one
 * offset per axis picked by the boolean argument. The checks cover where a single point lies,
 * which part of an interval holds grid points, whether an interval fits the grid, and how values
 * snap to the nearest point. They also cover the edge cases: a step that gets clamped, slots with
 * no grid point, and intervals with no bound.
 */
package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OffsetGridTest {
    /**
     * Both offsets are 0 and the step is 10, so the points lie at 0, 10, 20 and so on; the cases
     * below that need no offset share this grid.
     */
    private final OffsetGrid g = new OffsetGrid(0, 0, 10);

    /** Grid positions, index ranges, fits, nearest points. */
    @Test
    public void positionsRangesFitsAndNearestPoints() {
        // The first offset 3 plus 2 steps of 10 gives 23, so true selects the first offset.
        assertEquals(23, new OffsetGrid(3, 0, 10).positionOf(2, true), 0);
        // With false the second offset 5 applies, so the points inside [0, 30] are 5, 15 and 25,
        // and the range runs from 5 to 25.
        assertEquals(new Interval(5, 25), new OffsetGrid(0, 5, 10).indexRange(new Interval(0, 30), false));
        assertEquals(new Interval(10, 20), g.indexRange(new Interval(5, 25), true));
        // No multiple of 10 lies in [12, 18], so there is no range at all.
        assertNull(g.indexRange(new Interval(12, 18), true));
        // The slice narrows the slot's interval to the grid points inside it but keeps the slot's
        // position 7 and its true flag.
        Slot slice = g.sliceFor(new Slot(new Interval(5, 25), 7, true));
        assertEquals(new Interval(10, 20), slice.getRange());
        assertEquals(7, slice.getPosition(), 0);
        assertTrue(slice.isSecondary());
        assertTrue(g.fits(new Interval(5, 25), true));
        assertFalse(g.fits(new Interval(12, 18), true));
        assertEquals(1, g.findStepIndex(new Interval(12, 18), true, 3));
        // 15 lies halfway between 10 and 20, and the lower point wins the tie.
        assertEquals(10, g.nearestPoint(15, new Interval(0, 100), true), 0);
        // The point 0 is nearer to 3, but it lies below the range start 12, so the nearest point
        // inside the range is 20.
        assertEquals(20, g.nearestPoint(3, new Interval(12, 100), true), 0);
        assertEquals(15, g.nearestPointWithin(14, new Interval(12, 18), true, 1), 0);
    }

    /** The step is clamped to 1; a slot without a grid point is infinitely far; unbounded ranges fit. */
    @Test
    public void clampsAndUnreachableSlots() {
        // A step of 0.25 is raised to 1.
        assertEquals(1, new OffsetGrid(0, 0, 0.25).getStep(), 0);
        assertEquals(Double.POSITIVE_INFINITY, g.distanceFrom(14, new Slot(new Interval(12, 18), 0, false)), 0);
        assertTrue(g.fits(new Interval(-Double.MAX_VALUE, 5), true));
        // With 0 as the last argument no step index is found, so the result is -1.
        assertEquals(-1, g.findStepIndex(new Interval(12, 18), true, 0));
    }
}
