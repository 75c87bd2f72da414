package app.layout.penalty;

/**
 * The interval of a path segment: where along its cell border the segment may lie.
 */
class Range extends Interval {

	Range(double min, double max) {
		super(min, max);
	}

	Range(Interval interval) {
		super(interval.getMin(), interval.getMax());
	}

	/** True when both ends are equal up to the interval tolerance; false for null. */
	boolean matches(Range other) {
		return other != null && approxEquals(other);
	}
}
