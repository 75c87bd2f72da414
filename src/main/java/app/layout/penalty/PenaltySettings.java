package app.layout.penalty;

/**
 * The weights of the router's penalties. A weight of zero or less turns its module off.
 */
class PenaltySettings {
	double bend;
	double nodeEdge;
	double cornerDistance;
	double crossing;
	double minEdgeDistance;
	double grouping;

	double bend() {
		return bend;
	}

	double nodeEdge() {
		return nodeEdge;
	}

	double getCornerDistancePenalty() {
		return cornerDistance;
	}

	double getCrossingPenalty() {
		return crossing;
	}

	double getMinEdgeDistancePenalty() {
		return minEdgeDistance;
	}

	double getGroupingPenalty() {
		return grouping;
	}
}
