package app.layout.penalty;

import app.graph.Placement;
import b.util.DataProviderAdapter;

/**
 * The target group id of an edge while PolylineCacheStage runs: the saved provider's value, taken
 * from the source side for an edge the stage has reversed.
 */
class TargetGroupProvider extends DataProviderAdapter {
	private final PolylineCacheStage stage;

	TargetGroupProvider(PolylineCacheStage stage) {
		this.stage = stage;
	}

	public Object get(Object edge) {
		boolean reversed = PolylineCacheStage.getReversedEdges(stage) != null
			&& PolylineCacheStage.getReversedEdges(stage).getBool(edge);
		Placement saved = reversed ? PolylineCacheStage.getSourceGroups(stage) : PolylineCacheStage.getTargetGroups(stage);
		return saved == null ? null : saved.get(edge);
	}
}
