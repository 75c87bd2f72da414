package app.layout.penalty;

/**
 * The result of counting the crossings of a step with one placed segment.
 */
class Outcome {
	private final int count;
	private final Crossing crossing;

	Outcome(int count, Crossing crossing) {
		this.count = count;
		this.crossing = crossing;
	}

	int getCount() {
		return count;
	}

	boolean hasCrossing() {
		return crossing != null;
	}

	Crossing getCrossing() {
		return crossing;
	}
}
