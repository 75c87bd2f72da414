package app.layout.penalty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.base.EdgeMap;
import app.base.Node;
import app.geom.Box;
import app.graph.provider.DataItem;
import app.graph.provider.Segment;

import org.junit.Test;

public class MinimalNodeEdgePenaltyTest extends RoutingSituation {
	private final Node f = node(10, 300, 20, 20);
	private final Attributes parentCell = cell(0, 0, 100, 100);
	private final Attributes childCell = cell(100, 0, 100, 100);
	private Context ctx;

	/** Weight 3, the edge from s to t, area (0,0,50,50); f lies in the child cell. */
	private MinimalNodeEdgePenalty prepared(double weight) {
		weights.nodeEdge = weight;
		features(childCell, PropertyKeys.FEATURES, f);
		ctx = context(node(0, 0, 10, 10), node(400, 0, 10, 10), new Box(0, 0, 50, 50));
		MinimalNodeEdgePenalty mn = wire(new MinimalNodeEdgePenalty(), ctx);
		mn.configure(conf);
		mn.prepare(ctx);
		return mn;
	}

	/** A free node beside the step, outside the area and off the route, costs the weight. */
	@Test
	public void penalizesEdgesCloseToNodes() {
		MinimalNodeEdgePenalty mn = prepared(3);
		Candidate parent = candidate(parentCell, null, null, null);
		Candidate c = candidate(childCell, parent, v(0, 100, 100), null);
		assertEquals(0.0, mn.cost(parent), 0);
		assertEquals(6.0, mn.cost(c), 0);
		assertEquals(3.0, mn.penaltyFor(parent, childCell, v(0, 100, 100), null, 0), 0);
		assertEquals(3.0, lastRecord(mn, "punish minimal node to edge distance"), 0);
		// without route segments one check serves all slots, added to what earlier modules set
		double[] out = {1, 2};
		Slot[] slots = {v(0, 50, 100), v(50, 100, 100)};
		mn.evaluate(parent, childCell, slots, new BendCost[2], out, new double[2]);
		assertArrayEquals(new double[] {4, 5}, out, 0);
		// a bend of the old route across f: f counts no more, and each slot is checked
		router.route(ctx.edge()).add(new Segment(Segment.KIND_BEND, new Box(0, 310, 40, 1)));
		mn.prepare(ctx);
		assertEquals(0.0, mn.cost(c), 0);
		mn.evaluate(parent, childCell, slots, new BendCost[2], out, new double[2]);
		assertArrayEquals(new double[] {4, 5}, out, 0);
	}

	/** A node of the parent enclosing the area counts only on a chain reaching both ends. */
	@Test
	public void countsEnclosingNodesOnlyOnChainsReachingBothEnds() {
		MinimalNodeEdgePenalty mn = prepared(3);
		features(childCell, PropertyKeys.FEATURES);
		Node around = node(-10, -10, 100, 100);
		features(parentCell, PropertyKeys.FEATURES, around);
		Candidate parent = candidate(parentCell, null, null, null);
		assertEquals(0.0, mn.penaltyFor(parent, childCell, v(0, 100, 100), null, 0), 0);
		features(parentCell, PropertyKeys.FEATURES, around, ctx.edge().source(), ctx.edge().target());
		assertEquals(3.0, mn.penaltyFor(parent, childCell, v(0, 100, 100), null, 0), 0);
	}

	/** Enclosure: the feature box widened by the margin and the node's margins. */
	@Test
	public void widensNodesByMargins() {
		router.getSettings().margin = 2;
		EdgeMap margins = new EdgeMap();
		margins.set(f, new DataItem(1, 0, 3, 0));
		conf.margins = margins;
		MinimalNodeEdgePenalty mn = prepared(3);
		Candidate parent = candidate(parentCell, null, null, null);
		Candidate c = candidate(childCell, parent, v(0, 100, 100), null);
		Box area = ctx.layout().bounds();
		area.setRect(7, 298, 28, 24);
		assertEquals(0.0, mn.cost(c), 0);
		area.setRect(6.9, 298, 28, 24);
		assertEquals(6.0, mn.cost(c), 0);
	}
}
