/*
 * Tests Interval: the constructor orders its ends, and the class provides distance and clamping,
 * overlap and containment checks, static intersection, union and extension, and equality by the
 * bit patterns of its ends.
 */
package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntervalTest {
    private static Interval i(double a, double b) {
        return new Interval(a, b);
    }

    /** Normalised closed interval, overlap with a required amount, containment, combining. */
    @Test
    public void normalisesOverlapsAndCombines() {
        Interval r = i(5, 2);
        assertEquals("[2.0, 5.0]", r.toString());
        // The value 7 lies 2 past the upper end 5, and 9 clamps to 5.
        assertEquals(2, r.distanceTo(7), 0);
        assertEquals(5, r.clamp(9), 0);
        // [0,3] and [2,5] overlap by 1, which meets a required 1 but not 1.5.
        assertTrue(i(0, 3).overlapsWithin(i(2, 5), 1));
        assertFalse(i(0, 3).overlapsWithin(i(2, 5), 1.5));
        // Touching at 3 counts as an overlap.
        assertTrue(i(0, 3).overlaps(i(3, 5)));
        assertTrue(i(0, 10).containsInterval(r));
        assertFalse(r.containsInterval(i(0, 10)));
        assertFalse(i(0, 1).approxEqualsWithin(i(0.5, 1), 0.5));
        assertEquals(i(3, 5), Interval.intersect(i(0, 5), i(3, 8)));
        // Touching intervals intersect in the single point [3,3], not in null.
        assertEquals(i(3, 3), Interval.intersect(i(0, 3), i(3, 8)));
        assertNull(Interval.intersect(i(0, 2), i(3, 8)));
        assertEquals(i(3, 5), Interval.intersectOrNull(i(0, 5), i(3, 8)));
        assertNull(Interval.intersectOrNull(i(0, 2), i(3, 8)));
        assertEquals(i(0, 8), Interval.union(i(0, 2), i(5, 8)));
        // Extending [0,2] to -3 moves only the lower end.
        assertEquals(i(-3, 2), Interval.extendTo(i(0, 2), -3));
    }

    /** Equality compares bit patterns: -0.0 differs from 0.0 but hashes alike, NaN equals NaN. */
    @Test
    public void equalityByBits() {
        assertFalse(i(0.0, 1).equals(i(-0.0, 1)));
        assertEquals(i(0.0, 1).hashCode(), i(-0.0, 1).hashCode());
        assertEquals(i(Double.NaN, 1), i(Double.NaN, 1));
    }
}
