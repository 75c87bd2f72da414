/*
 * Tests CornerPenalty on a routing area of (0,0,100,100) with clearance 10 and weight 2.5, which
 * `attached()` sets before it creates the shared context in `ctx` and attaches the penalty. Each
 * test must call `attached()` first. The tests price single candidates with `penaltyFor` and
 * batches of slots with `evaluate`. They then read the penalty ranges the dispatcher reports until
 * `detachFrom` and `unlink` remove them, and collect the conflict candidate that a neighbour
 * connected across the area's border yields.
 */
package app.layout.penalty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Box;
import app.graph.provider.Anchor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CornerPenaltyTest extends RoutingSituation {
	private Context ctx;
	/**
	 * Lies within the area box; `outside` starts at x 100, where the area ends.
	 */
	private final Attributes inside = cell(20, 20, 20, 20);
	private final Attributes outside = cell(100, 20, 20, 20);

	/** Clearance 10, weight 2.5, the context holds the cell inside. */
	private CornerPenalty attached() {
		router.getSettings().minCornerDistance = 10;
		weights.cornerDistance = 2.5;
		ctx = context(node(0, 0, 10, 10), node(50, 50, 10, 10), new Box(0, 0, 100, 100));
		ctx.nodes.add(inside);
		CornerPenalty cp = wire(new CornerPenalty(), ctx);
		cp.attachTo(ctx);
		return cp;
	}

	/** Slots leaving the area too near its corners cost the weight, per candidate and per slot. */
	@Test
	public void penalizesSlotsNearTheCorners() {
		CornerPenalty cp = attached();
		Candidate parent = candidate(inside, null, null, null);
		// A lower end of 9.9999995, just under the clearance 10, still costs nothing, while 5
		// costs the full weight.
		assertEquals(0.0, cp.penaltyFor(candidate(outside, parent, h(9.9999995, 50, 0), null)), 0);
		assertEquals(2.5, cp.penaltyFor(candidate(outside, parent, h(5, 50, 0), null)), 0);
		// Vertical slot at x 100 whose upper end 95 is 5 from the corner at 100, inside the
		// clearance.
		assertEquals(2.5, cp.penaltyFor(candidate(outside, parent, v(20, 95, 100), null)), 0);

		// Per slot: [5,50] starts within 10 of the corner and costs 2.5, while [20,50] costs
		// nothing.
		Slot[] slots = {h(5, 50, 0), h(20, 50, 0)};
		double[] out = new double[2];
		cp.evaluate(candidate(outside, null, null, null), inside, slots, new BendCost[2], out,
			new double[2]);
		assertArrayEquals(new double[] {2.5, 0}, out, 0);
		// a neighbour inside the corner rectangle costs nothing
		cp.evaluate(candidate(inside, null, null, null), inside, slots, new BendCost[2], out,
			new double[2]);
		assertArrayEquals(new double[] {2.5, 0}, out, 0);
		assertEquals(0.0, lastRecord(cp, "min node corner dist penalty"), 0);

		// For the slot [0,50] at 100 the dispatcher reports [10,50], the part from the clearance
		// on.
		List ranges = ctx.getDispatcher().penaltyRanges(candidate(outside, null, null, null), inside,
			h(0, 50, 100), ctx);
		assertEquals("[H[10.0, 50.0]@100.0]", ranges.toString());
		cp.detachFrom(ctx);
		cp.unlink(ctx);
		// After detach and unlink the dispatcher reports no ranges at all.
		assertTrue(ctx.getDispatcher().penaltyRanges(null, inside, h(0, 50, 100), ctx).isEmpty());
	}

	/** The neighbours outside the context give conflict candidates clipped to the clearance. */
	@Test
	public void collectsConflictsAtTheBorder() {
		// Both cells span y -20 to 50 across the area's top edge at y 0, and they share the border
		// at x 100.
		Attributes n = cell(0, -20, 100, 70);
		Attributes m = cell(100, -20, 50, 70);
		CornerPenalty cp = attached();
		// Only n stays in the context, so m is the neighbour outside it.
		ctx.nodes.clear();
		ctx.nodes.add(n);
		router.getModel().getRoutingGraph().connect(n, m);
		List out = new ArrayList();
		cp.collectConflicts(out);
		assertEquals(1, out.size());
		Candidate c = (Candidate) out.get(0);
		assertSame(m, c.getNode());
		assertSame(n, c.getParent().getNode());
		// The shared border at x 100 runs from y -20 to 50, and it is clipped to [10,50], starting
		// at the clearance below the corner at y 0.
		assertEquals("V[10.0, 50.0]@100.0", c.getSlot().toString());
		assertEquals(Anchor.RIGHT, c.getAnchor());
	}
}
