package app.layout.penalty;

/**
 * The piece of a placed route that a bend cost stands for: a chord through the cell from the
 * middle of its start slot to the middle of its end slot.
 */
class CostSegment {
	private final BendCost placed;

	CostSegment(BendCost placed) {
		this.placed = placed;
	}

	/**
	 * Counts whether a step of cost, entering its cell at src and leaving at dst, crosses this
	 * piece: the two chords cross when their ends alternate around the cell border. A crossing
	 * reuses the known record of this pair of edges, or makes a new one.
	 */
	Outcome computeCrossings(BendCost cost, Crossing known, Interval src, Interval dst) {
		if (placed.getEnd() == null || cost.getStart() == null || cost.getEnd() == null) {
			return new Outcome(0, null);
		}
		Attributes cell = placed.getAttributes();
		double a1 = around(cell, placed.getStart(), placed.getStart().getInterval());
		double a2 = around(cell, placed.getEnd(), placed.getEnd().getInterval());
		double b1 = around(cell, cost.getStart(), src);
		double b2 = around(cell, cost.getEnd(), dst);
		double low = Math.min(a1, a2);
		double high = Math.max(a1, a2);
		boolean in1 = b1 > low && b1 < high;
		boolean in2 = b2 > low && b2 < high;
		boolean apart = b1 != low && b1 != high && b2 != low && b2 != high;
		if (apart && in1 != in2) {
			return new Outcome(1, known != null ? known : new Crossing(cost.getEdge(), placed.getEdge()));
		}
		return new Outcome(0, null);
	}

	/** Distance, clockwise from the top left corner, of the point of the slot at the range middle. */
	private static double around(Attributes cell, Slot slot, Interval range) {
		double w = cell.getMaxX() - cell.getMinX();
		double h = cell.getMaxY() - cell.getMinY();
		double x = slot.isVertical() ? slot.getPosition() : range.getMid();
		double y = slot.isVertical() ? range.getMid() : slot.getPosition();
		double top = Math.abs(y - cell.getMinY());
		double right = Math.abs(x - cell.getMaxX());
		double bottom = Math.abs(y - cell.getMaxY());
		double left = Math.abs(x - cell.getMinX());
		double min = Math.min(Math.min(top, right), Math.min(bottom, left));
		if (min == top) {
			return x - cell.getMinX();
		}
		if (min == right) {
			return w + y - cell.getMinY();
		}
		if (min == bottom) {
			return w + h + cell.getMaxX() - x;
		}
		return 2 * w + h + cell.getMaxY() - y;
	}
}
