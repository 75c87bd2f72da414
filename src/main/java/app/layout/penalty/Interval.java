/*
 * Immutable closed range of doubles whose constructor puts the smaller argument in min, so any
 * argument order is accepted. Instance methods test points and other ranges against it, and the
 * static methods build new intervals from one or two inputs, returning null where two ranges do
 * not overlap. equals breaks ties on raw bits, so 0.0 and -0.0 ends differ while a NaN end equals
 * itself.
 */
package app.layout.penalty;

import app.geom.Rect;
import app.table.BitKeyedNode;

public class Interval {

    private final double min;

    private final double max;

    /**
     * Argument order does not matter: new Interval(5, 2) gives [2.0, 5.0].
     */
    public Interval(double a, double b) {
        min = Math.min(a, b);
        max = Math.max(a, b);
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public double getMid() {
        return 0.5d * (min + max);
    }

    /**
     * Both ends are included.
     */
    public boolean contains(double x) {
        return x >= min && x <= max;
    }

    public double getLength() {
        return max - min;
    }

    public boolean overlaps(Interval o) {
        return overlapsWithin(o, 0);
    }

    /**
     * Requires an overlap at least diff long: [0, 4] and [3, 6] pass with diff 1 but not with diff
     * 2. Touching ranges pass with diff 0, and a negative diff lets a gap of that size pass.
     */
    public boolean overlapsWithin(Interval o, double diff) {
        return min + diff <= o.max && max - diff >= o.min;
    }

    /**
     * Zero inside the range, otherwise the distance to the nearer end: [2, 5] to 7 gives 2.
     */
    public double distanceTo(double pos) {
        double result = 0;

        if (pos < min) {
            result = min - pos;
        } else if (pos > max) {
            result = pos - max;
        }

        return result;
    }

    /**
     * Zero when the ranges overlap or touch, otherwise the space between them.
     */
    public double gapTo(Interval o) {
        double result = 0;

        if (max < o.min) {
            result = o.min - max;
        } else if (min > o.max) {
            result = min - o.max;
        }

        return result;
    }

    /**
     * Each end may stick out by up to 1e-6.
     */
    public boolean containsInterval(Interval itvl) {
        return containsWithin(itvl, 1e-6);
    }

    public boolean containsWithin(Interval itvl, double precision) {
        return min - precision <= itvl.min &&
                max + precision >= itvl.max;
    }

    public double clamp(double x) {
        double value = x;

        if (x < min) {
            value = min;
        } else if (x > max) {
            value = max;
        }

        return value;
    }

    /**
     * Strict test, so ranges that touch are neither before nor after each other.
     */
    public boolean isBefore(Interval o) {
        return max < o.min;
    }

    public boolean isAfter(Interval o) {
        return min > o.max;
    }

    public String toString() {
        return new StringBuffer().append("[").append(min).append(", ").
                append(max).append("]").toString();
    }

    public boolean approxEquals(Interval itvl) {
        return approxEqualsWithin(itvl, 1e-6);
    }

    /**
     * Both ends must differ by strictly less than diff.
     */
    public boolean approxEqualsWithin(Interval itvl, double diff) {
        return Math.abs(min - itvl.min) < diff && Math.abs(max - itvl.max) < diff;
    }

    /**
     * Ranges that only touch yield a zero-length interval instead of null.
     */
    public static Interval intersect(Interval first, Interval second) {
        if (!first.overlaps(second)) {
            return null;
        }

        return new Interval(
                Math.max(first.min, second.min), Math.min(first.max, second.max));
    }

    public static Interval union(Interval first, Interval second) {
        return new Interval(
                Math.min(first.min, second.min), Math.max(first.max, second.max));
    }

    public static Interval extendTo(Interval itvl, double pos) {
        return new Interval(
                Math.min(itvl.min, pos), Math.max(itvl.max, pos));
    }

    /**
     * Gives the same range as intersect; the swapped arguments are reordered by the constructor.
     * [0, 4] and [3, 6] give high 4 and low 3, hence [3.0, 4.0].
     */
    public static Interval intersectOrNull(Interval first, Interval second) {
        double high = Math.min(first.max, second.max);
        double low = Math.max(first.min, second.min);

        if (high < low) {
            return null;
        } else {
            return new Interval(high, low);
        }
    }

    /**
     * Passes the lower corner, then the x and y lengths, to Rect.
     */
    public static Rect toRect(Interval x, Interval y) {
        return new Rect(x.min, y.min, x.getLength(), y.getLength());
    }

    /**
     * Ends are compared with compareDoubles instead of ==.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Interval itvl = (Interval) o;

        if (compareDoubles(itvl.max, max) != 0) {
            return false;
        }

        if (compareDoubles(itvl.min, min) != 0) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Both zeros hash as 0, which stays consistent with equals because equal intervals have
        // identical bits.
        long v = min != 0d ? Double.doubleToLongBits(min) : 0L;
        int result = (int) (v ^ v >>> 32);
        v = max != 0d ? Double.doubleToLongBits(max) : 0L;
        result = 31 * result + (int) (v ^ v >>> 32);
        return result;
    }

    /**
     * Orders numerically first, then by raw bits for values that compare neither greater nor less,
     * such as opposite-signed zeros and NaNs.
     */
    private static int compareDoubles(double d1, double d2) {
        if (d1 > d2) {
            return 1;
        }
        if (d1 < d2) {
            return -1;
        }

        long l1 = Double.doubleToLongBits(d1);
        long l2 = Double.doubleToLongBits(d2);

        return l1 == l2 ? 0 : l1 > l2 ? 1 : -1;
    }

    private static final long decodeKey =
            BitKeyedNode.linkPair(-596590076236212786L, 9193530123532960264L, null).step(57849690911965L);
}
