package app.layout.penalty;

/**
 * What the router found for one segment of a path: the range the segment may take.
 */
class SegmentInfo {
	private final Range range;

	SegmentInfo(Range range) {
		this.range = range;
	}

	Range getRange() {
		return range;
	}
}
