package app.layout.penalty;

import app.graph.Placement;
import b.util.DataProviderAdapter;

/**
 * The source port constraint of an edge while PolylineCacheStage runs: the saved provider's value,
 * taken from the target side for an edge the stage has reversed.
 */
class SourceConstraintProvider extends DataProviderAdapter {
	private final PolylineCacheStage stage;

	SourceConstraintProvider(PolylineCacheStage stage) {
		this.stage = stage;
	}

	public Object get(Object edge) {
		boolean reversed = PolylineCacheStage.getReversedEdges(stage) != null
			&& PolylineCacheStage.getReversedEdges(stage).getBool(edge);
		Placement saved = reversed ? PolylineCacheStage.getTargetConstraints(stage) : PolylineCacheStage.getSourceConstraints(stage);
		return saved == null ? null : saved.get(edge);
	}
}
