package app.layout.penalty;

/**
 * How the router treats one edge: its penalty weights, the distance it keeps to other edges and
 * the spacing of the segments at its start and end.
 */
class EdgeCost {
	private final PenaltySettings penalties;
	double minEdgeDistance;
	double startSpacing;
	double endSpacing;

	EdgeCost(PenaltySettings penalties) {
		this.penalties = penalties;
	}

	PenaltySettings getPenalties() {
		return penalties;
	}

	double getMinEdgeDistance() {
		return minEdgeDistance;
	}

	double getStartSpacing() {
		return startSpacing;
	}

	double getEndSpacing() {
		return endSpacing;
	}
}
