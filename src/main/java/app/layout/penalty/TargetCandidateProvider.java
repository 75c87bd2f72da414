package app.layout.penalty;

import app.graph.Placement;
import b.util.DataProviderAdapter;

/**
 * The target port candidates of an edge while PolylineCacheStage runs: the saved provider's value,
 * taken from the source side for an edge the stage has reversed.
 */
class TargetCandidateProvider extends DataProviderAdapter {
	private final PolylineCacheStage stage;

	TargetCandidateProvider(PolylineCacheStage stage) {
		this.stage = stage;
	}

	public Object get(Object edge) {
		boolean reversed = PolylineCacheStage.getReversedEdges(stage) != null
			&& PolylineCacheStage.getReversedEdges(stage).getBool(edge);
		Placement saved = reversed ? PolylineCacheStage.getSourceCandidates(stage) : PolylineCacheStage.getTargetCandidates(stage);
		return saved == null ? null : saved.get(edge);
	}
}
