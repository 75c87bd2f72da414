package app.layout.penalty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;

import app.geom.Box;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MinEdgeDistPenaltyTest extends RoutingSituation {
	private final Attributes source = cell(0, 0, 100, 50);
	private final Attributes target = cell(-100, 50, 400, 50);
	private Context ctx;

	/** Weight 2, minimum distance 5, clearance 10 at both cells. */
	private MinEdgeDistPenalty prepared() {
		weights.minEdgeDistance = 2;
		router.getDefaultEdgeCost().minEdgeDistance = 5;
		source.createSweep(10, null);
		target.createSweep(10, null);
		ctx = context(node(0, 0, 10, 10), node(0, 200, 10, 10), new Box(-100, 0, 400, 100));
		MinEdgeDistPenalty md = wire(new MinEdgeDistPenalty(), ctx);
		md.initBuffers(conf);
		md.prepare(ctx);
		return md;
	}

	private double[] evaluate(MinEdgeDistPenalty md, Candidate from, int type, Slot... slots) {
		BendCost[] costs = new BendCost[slots.length];
		for (int i = 0; i < slots.length; i++) {
			costs[i] = cost(type, target, from.getSlot(), slots[i]);
		}
		double[] out = new double[slots.length];
		double[] bounds = new double[slots.length];
		Arrays.fill(bounds, 10);
		md.evaluate(from, target, slots, costs, out, bounds);
		return out;
	}

	/** Slots the cells cannot place at the required distance cost the full weight. */
	@Test
	public void chargesSlotsThatCannotKeepTheDistance() {
		MinEdgeDistPenalty md = prepared();
		Candidate from = candidate(source, null, h(10, 20, 50), null);
		from.origin = ctx.getEdge();
		double[] out = evaluate(md, from, 2, h(10, 20, 50), h(150, 200, 50), h(-20, 5, 50));
		assertArrayEquals(new double[] {0, 2, 0}, out, 0);
		// more slots than buffered grow the buffers
		Slot[] many = new Slot[20];
		Arrays.fill(many, h(150, 200, 50));
		assertEquals(2.0, evaluate(md, from, 2, many)[19], 0);
		from.origin = null;
		assertArrayEquals(new double[] {0}, evaluate(md, from, 2, h(150, 200, 50)), 0);
		assertEquals(0.0, lastRecord(md, "min edge dist penalty"), 0);
	}

	/**
	 * A straight batch (type 0) adds to each slot cheaper than the own slot and off the
	 * obstacle regions what the steps back, up to the first bend, cost it beyond the own slot.
	 */
	@Test
	public void addsWhatStraightStepsBackCost() {
		MinEdgeDistPenalty md = prepared();
		Candidate before = candidate(source, new Candidate(source), null, null);
		before.cost = cost(1, source, null, null);
		Candidate bend = candidate(source, before, null, null);
		bend.cost = cost(1, source, null, null);
		Candidate from = candidate(source, bend, h(10, 20, 50), null);
		from.origin = ctx.getEdge();
		from.getSlot().cost = 1;
		from.cost = cost(0, source, null, null);
		router.getLookup(ctx.getEdge()).addRegion(new Box(220, 40, 5, 5), true);
		Slot dear = h(150, 200, 50);
		dear.cost = 1;
		assertArrayEquals(new double[] {4, 0, 0},
			evaluate(md, from, 0, h(150, 200, 50), h(210, 260, 50), dear), 0);
		// as many cheaper slots as the buffers hold: the path has one entry more
		Slot[] all = new Slot[15];
		Arrays.fill(all, h(150, 200, 50));
		assertEquals(4.0, evaluate(md, from, 0, all)[14], 0);
	}

	/** Type 3 also keeps off the own slot; types 1 and 3 add the source's border slot. */
	@Test
	public void avoidsOwnAndBorderSlots() {
		MinEdgeDistPenalty md = prepared();
		Candidate from = candidate(source, null, h(10, 20, 50), null);
		from.origin = ctx.getEdge();
		assertArrayEquals(new double[] {0, 2}, evaluate(md, from, 3, h(10, 20, 50), h(12, 18, 50)), 0);
		// a placed slot at 50 with clearance 60 blocks the whole source, its border slot too
		source.createSweep(60, null);
		from.snapshot = from;
		from.slotMap = Collections.singletonMap(source, Arrays.asList(h(50, 50, 0)));
		assertArrayEquals(new double[] {4}, evaluate(md, from, 1, h(10, 20, 50)), 0);
	}

	/** prepareNode builds the snapshot lists of placed slots; clearState drops them. */
	@Test
	public void buildsAndClearsSnapshots() {
		MinEdgeDistPenalty md = prepared();
		Candidate start = candidate(source, null, h(10, 20, 50), null);
		Candidate c = candidate(target, start, h(0, 10, 100), null);
		Slot s = h(10, 20, 50);
		Slot e = h(0, 10, 100);
		c.cost = cost(2, target, s, e);
		assertEquals(0.0, md.prepareNode(c), 0);
		assertSame(c, c.snapshot);
		assertEquals(Arrays.asList(s, e), c.slots);
		assertEquals(Collections.singletonMap(target, Arrays.asList(s, e)), c.slotMap);

		Candidate d = candidate(target, c, h(0, 10, 100), null);
		Slot s2 = h(30, 40, 100);
		d.cost = cost(1, target, s2, e);
		md.prepareNode(d);
		assertSame(c, d.snapshot);
		assertEquals(Arrays.asList(s, e, s2, e), d.slots.subList(0, 4));
		assertEquals("H[-100.0, 300.0]@100.0", d.slots.get(4).toString());

		ctx.edges.add(ctx.getEdge());
		ctx.getRegistry().setGroup(ctx.getEdge(), new PortGroup(Arrays.asList(c, d)));
		md.clearState(ctx);
		assertNull(c.snapshot);
		assertNull(d.slotMap);

		md.setEnabled(false);
		md.prepareNode(c);
		assertNull(c.snapshot);
		assertFalse(md.getEnabled());
	}
}
