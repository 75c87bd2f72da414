package app.layout.penalty;

import app.graph.Placement;
import b.util.DataProviderAdapter;

/**
 * The source group id of an edge while PolylineCacheStage runs: the saved provider's value, taken
 * from the target side for an edge the stage has reversed.
 */
class SourceGroupProvider extends DataProviderAdapter {
	private final PolylineCacheStage stage;

	SourceGroupProvider(PolylineCacheStage stage) {
		this.stage = stage;
	}

	public Object get(Object edge) {
		boolean reversed = PolylineCacheStage.getReversedEdges(stage) != null
			&& PolylineCacheStage.getReversedEdges(stage).getBool(edge);
		Placement saved = reversed ? PolylineCacheStage.getTargetGroups(stage) : PolylineCacheStage.getSourceGroups(stage);
		return saved == null ? null : saved.get(edge);
	}
}
