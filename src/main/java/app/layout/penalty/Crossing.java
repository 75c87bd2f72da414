package app.layout.penalty;

import app.base.Edge;

/**
 * A crossing of the routed edge with another edge.
 */
class Crossing {
	private final Edge edge;
	private final Edge otherEdge;

	Crossing(Edge edge, Edge otherEdge) {
		this.edge = edge;
		this.otherEdge = otherEdge;
	}

	Edge getEdge() {
		return edge;
	}

	Edge getOtherEdge() {
		return otherEdge;
	}
}
