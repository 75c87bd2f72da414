package app.layout.penalty;

import app.graph.Placement;
import b.util.DataProviderAdapter;

/**
 * The source port candidates of an edge while PolylineCacheStage runs: the saved provider's value,
 * taken from the target side for an edge the stage has reversed.
 */
class SourceCandidateProvider extends DataProviderAdapter {
	private final PolylineCacheStage stage;

	SourceCandidateProvider(PolylineCacheStage stage) {
		this.stage = stage;
	}

	public Object get(Object edge) {
		boolean reversed = PolylineCacheStage.getReversedEdges(stage) != null
			&& PolylineCacheStage.getReversedEdges(stage).getBool(edge);
		Placement saved = reversed ? PolylineCacheStage.getTargetCandidates(stage) : PolylineCacheStage.getSourceCandidates(stage);
		return saved == null ? null : saved.get(edge);
	}
}
