package app.layout.penalty;

import app.graph.provider.Anchor;

/**
 * Geometry of neighbouring routing cells.
 */
final class Geometry {
	private static final double EPSILON = 1e-6;

	private Geometry() {
	}

	/**
	 * The border two cells share: a vertical slot (spanning y) when they lie side by side, a
	 * horizontal one when one lies above the other; null when they do not touch.
	 */
	static Slot slotBetween(Attributes a, Attributes b) {
		double low = Math.max(a.getMinY(), b.getMinY());
		double high = Math.min(a.getMaxY(), b.getMaxY());
		if (low <= high + EPSILON) {
			if (Math.abs(a.getMaxX() - b.getMinX()) < EPSILON) {
				return new Slot(low, high, a.getMaxX(), true);
			}
			if (Math.abs(b.getMaxX() - a.getMinX()) < EPSILON) {
				return new Slot(low, high, a.getMinX(), true);
			}
		}
		low = Math.max(a.getMinX(), b.getMinX());
		high = Math.min(a.getMaxX(), b.getMaxX());
		if (low <= high + EPSILON) {
			if (Math.abs(a.getMaxY() - b.getMinY()) < EPSILON) {
				return new Slot(low, high, a.getMaxY(), false);
			}
			if (Math.abs(b.getMaxY() - a.getMinY()) < EPSILON) {
				return new Slot(low, high, a.getMinY(), false);
			}
		}
		return null;
	}

	/** The side of the candidate's cell that faces the neighbour cell. */
	static Anchor anchorFor(Candidate candidate, Attributes neighbour) {
		Attributes cell = candidate.getAttributes();
		if (neighbour.getMinX() >= cell.getMaxX() - EPSILON) {
			return Anchor.RIGHT;
		}
		if (neighbour.getMaxX() <= cell.getMinX() + EPSILON) {
			return Anchor.LEFT;
		}
		if (neighbour.getMinY() >= cell.getMaxY() - EPSILON) {
			return Anchor.BOTTOM;
		}
		return Anchor.TOP;
	}
}
