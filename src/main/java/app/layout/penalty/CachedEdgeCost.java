package app.layout.penalty;

import app.graph.Edge;

/**
 * The cost of a bucketed edge during PolylineCacheStage: the router's cost of the edge, with
 * start and end swapped while the stage keeps the edge reversed.
 */
class CachedEdgeCost extends EdgeCost {
	private final PolylineCacheStage stage;
	private final EdgeCost cost;
	private final Edge edge;
	private final boolean reversed;

	CachedEdgeCost(PolylineCacheStage stage, EdgeCost cost, Edge edge, boolean reversed) {
		super(cost.getPenalties());
		this.stage = stage;
		this.cost = cost;
		this.edge = edge;
		this.reversed = reversed;
	}

	double getMinEdgeDistance() {
		return cost.getMinEdgeDistance();
	}

	double getStartSpacing() {
		return swapped() ? cost.getEndSpacing() : cost.getStartSpacing();
	}

	double getEndSpacing() {
		return swapped() ? cost.getStartSpacing() : cost.getEndSpacing();
	}

	/** True while the stage holds the edge reversed. */
	private boolean swapped() {
		return reversed && PolylineCacheStage.getReversedEdges(stage) != null
			&& PolylineCacheStage.getReversedEdges(stage).getBool(edge);
	}
}
