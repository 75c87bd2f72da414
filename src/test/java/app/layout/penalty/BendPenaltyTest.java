package app.layout.penalty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.geom.Box;
import app.graph.provider.Anchor;

import org.junit.Test;

public class BendPenaltyTest extends RoutingSituation {

	/** The bend weight per gate by bend kind and the features around the parent. */
	@Test
	public void weighsBendsByKindAndFeatures() {
		weights.bend = 2;
		Attributes cell = cell(-20, -20, 40, 40);
		features(cell, PropertyKeys.FEATURES, node(0, 0, 10, 10));
		Candidate parent = candidate(cell, null, h(-5, 15, -1), Anchor.TOP);
		Context ctx = context(node(200, 0, 10, 10), node(200, 200, 10, 10), new Box(100, 100, 10, 10));
		BendPenalty bp = wire(new BendPenalty(), ctx);
		bp.prepare(ctx);
		Slot gate = h(0, 5, 0);
		Slot[] gates = {gate, gate, gate, gate};
		BendCost[] bends = {cost(1, cell, gate, gate), cost(0, cell, gate, gate), cost(4, cell, gate, gate),
			cost(3, cell, gate, gate)};
		double[] out = new double[4];
		bp.evaluate(parent, cell, gates, bends, out, new double[4]);
		// kind 3: the feature's top (0) lies beyond the parent slot at -1 and within [-5,15]
		assertArrayEquals(new double[] {2, 0, 0, 0}, out, 0);
		assertEquals(0.0, lastRecord(bp, "punish bends in node to edge distance"), 0);

		parent.setSlot(h(-5, 15, 1));
		bp.evaluate(parent, cell, gates, bends, out, new double[4]);
		assertArrayEquals(new double[] {4, 0, 0, 2}, out, 0);

		// a feature inside the routing area costs the weight even where it reaches the anchor
		parent.setSlot(h(-5, 15, -1));
		ctx = context(node(200, 0, 10, 10), node(200, 200, 10, 10), new Box(-50, -50, 300, 300));
		wire(bp, ctx).prepare(ctx);
		out = new double[4];
		bp.evaluate(parent, cell, gates, bends, out, new double[4]);
		assertArrayEquals(new double[] {2, 0, 0, 2}, out, 0);
	}
}
