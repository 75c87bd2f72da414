package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.base.Edge;
import app.geom.Box;

import org.junit.Test;

public class CrossingPenaltyTest extends RoutingSituation {
	private final Attributes cell = cell(0, 0, 100, 100);
	private Context ctx;

	/** Places a top-to-bottom piece of another edge at x in [min,max] in the cell. */
	private void place(double min, double max, Owner owner) {
		place(cell, h(min, max, 0), h(min, max, 100), owner);
	}

	private void place(Attributes at, Slot from, Slot to, Owner owner) {
		BendCost placed = new BendCost(config.createEdge(node(0, -50, 5, 5), node(0, 150, 5, 5)), at,
			from, to);
		placed.owner = owner;
		at.getSweep().register(placed);
	}

	/** Crossing weight 1.5; the cell keeps the placed pieces in its sweep. */
	private CrossingPenalty prepared() {
		weights.crossing = 1.5;
		config.addDataProvider(LayoutModel.sweepKey, new app.base.EdgeMap());
		cell.createSweep(0, null);
		ctx = context(node(-50, 40, 10, 10), node(150, 40, 10, 10), new Box(0, 0, 100, 100));
		CrossingPenalty xp = wire(new CrossingPenalty(), ctx);
		xp.prepare(ctx);
		return xp;
	}

	private double crossings(CrossingPenalty xp, Candidate from, BendCost cost) {
		Slot[] slots = {cost.getEnd()};
		double[] out = new double[1];
		xp.evaluate(from, cell, slots, new BendCost[] {cost}, out, new double[1]);
		return out[0];
	}

	/** Each placed owner crossed costs the crossing weight; the records go to the cost. */
	@Test
	public void countsCrossingsWithPlacedSegments() {
		CrossingPenalty xp = prepared();
		Owner owner = new Owner();
		// a first piece of the owner that crosses nothing: the owner's crossing still counts
		place(cell, h(5, 10, 0), v(5, 10, 0), owner);
		place(20, 30, owner);
		place(60, 70, new Owner());
		place(80, 90, owner);
		BendCost cost = new BendCost((Edge) ctx.getEdge(), cell, v(40, 60, 0), v(40, 60, 100));
		cost.kind = 1;
		// three pieces crossed, two of one owner: that owner counts once, its records stay
		assertEquals(3.0, crossings(xp, new Candidate(cell), cost), 0);
		assertEquals(3.0, lastRecord(xp, "crossing cost"), 0);
		assertEquals(3, cost.crossings.size());
		Crossing first = (Crossing) cost.crossings.get(0);
		assertSame(ctx.getEdge(), first.getEdge());

		// Once entered, a backward step takes the crossings of its cost; direction 0 leaves them
		Candidate c = candidate(cell, candidate(cell, null, null, null), null, null);
		c.cost = cost;
		xp.enter(ctx);
		ctx.getRegistry().fire(c, ctx, (byte) 0);
		assertNull(c.crossings);
		ctx.getRegistry().fire(c, ctx, (byte) 1);
		assertSame(cost.crossings, c.crossings);
		xp.leave(ctx);
		c.crossings = null;
		ctx.getRegistry().fire(c, ctx, (byte) 1);
		assertNull(c.crossings);
	}

	/** An unaligned straight step counts at the slot's range, and so does the step before. */
	@Test
	public void recountsShiftedStraightSteps() {
		CrossingPenalty xp = prepared();
		place(20, 30, null);
		Candidate from = candidate(cell, new Candidate(cell), null, null);
		from.cost = cost(1, cell, h(70, 80, 0), h(0, 10, 0));
		assertEquals(1.5, crossings(xp, from, cost(0, cell, h(40, 60, 0), h(0, 10, 100))), 0);
		// the step before crossed at the old range only: -1 clamped at 0; at both ranges: 0
		assertEquals(0.0, crossings(xp, from, cost(0, cell, h(0, 10, 0), h(40, 60, 100))), 0);
		assertEquals(0.0, crossings(xp, from, cost(0, cell, h(0, 10, 0), h(10, 20, 100))), 0);
		// a straight run through A, B, C shifted in D: its step in B crosses at the new range only
		Attributes[] run = {cell(0, 0, 100, 100), cell(100, 0, 100, 100), cell(200, 0, 100, 100),
			cell(300, 0, 100, 100)};
		Candidate at = null;
		for (int i = 0; i < 4; i++) {
			run[i].createSweep(0, null);
			at = candidate(run[i], at, v(10, 20, 100 * i), null);
			at.cost = i == 0 ? null : cost(0, run[i - 1], v(10, 20, 100 * i - 100), v(10, 20, 100 * i));
		}
		place(run[1], h(110, 120, 100), v(50, 70, 200), null);
		assertEquals(1.5, crossings(xp, at, cost(0, run[3], v(10, 20, 300), v(70, 80, 400))), 0);
	}
}
