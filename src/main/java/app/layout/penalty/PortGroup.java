package app.layout.penalty;

import java.util.ArrayList;
import java.util.List;

/**
 * An edge's ordered candidates: during the search the candidates created for it, afterwards its
 * path of segments from source to target.
 */
class PortGroup {
	private final ArrayList candidates;

	PortGroup(List candidates) {
		this.candidates = new ArrayList(candidates);
	}

	ArrayList getCandidates() {
		return candidates;
	}

	int segmentCount() {
		return candidates.size();
	}

	Candidate getSegment(int index) {
		return (Candidate) candidates.get(index);
	}

	void setSegment(int index, Candidate segment) {
		candidates.set(index, segment);
	}

	/** Position of the segment by identity, or -1. */
	int indexOf(Candidate segment) {
		for (int i = 0; i < candidates.size(); i++) {
			if (candidates.get(i) == segment) {
				return i;
			}
		}
		return -1;
	}
}
