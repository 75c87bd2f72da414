package app.layout.penalty;

/**
 * Receives the candidates the router creates during the search of one edge. The registry calls
 * filter, which forwards to onCandidate unless a module overrides it.
 */
interface Listener {

	/** May reject the candidate; phase is the search direction (0 forward, 1 and 2 backward). */
	default void filter(Candidate candidate, Context context, byte phase) {
		onCandidate(candidate, context, phase);
	}

	default void onCandidate(Candidate candidate, Context context, byte phase) {
	}
}
