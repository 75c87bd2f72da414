package app.layout.penalty;

import app.geom.Box;
import app.graph.provider.Segment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The route an edge had before the run, as the list of its pieces from source to target. The
 * boolean arguments ask for the pieces in reverse order, from the target.
 */
class EdgeRoute {
	private final List segments = new ArrayList();

	void add(Segment segment) {
		segments.add(segment);
	}

	List segments(boolean reversed) {
		List result = new ArrayList(segments);
		if (reversed) {
			Collections.reverse(result);
		}
		return result;
	}

	/** The pieces of kind KIND_BEND. */
	List bendSegments(boolean reversed) {
		List result = new ArrayList();
		for (int i = 0; i < segments.size(); i++) {
			Segment segment = (Segment) segments.get(i);
			if (segment != null && segment.kind() == Segment.KIND_BEND) {
				result.add(segment);
			}
		}
		if (reversed) {
			Collections.reverse(result);
		}
		return result;
	}

	/** The pieces that pass through the gate between the two cells. */
	List segmentsBetween(Attributes from, Attributes to, Slot gate, boolean reversed) {
		Box line = gate.isVertical()
			? new Box(gate.getPosition(), gate.getRange().getMin(), 0, gate.getRange().getLength())
			: new Box(gate.getRange().getMin(), gate.getPosition(), gate.getRange().getLength(), 0);
		List result = new ArrayList();
		List all = segments(reversed);
		for (int i = 0; i < all.size(); i++) {
			Segment segment = (Segment) all.get(i);
			if (segment != null && segment.kind() != Segment.KIND_NONE && segment.bounds().intersects(line)) {
				result.add(segment);
			}
		}
		return result;
	}

	Box boundsOf(Segment segment, boolean reversed) {
		return segment.bounds();
	}
}
