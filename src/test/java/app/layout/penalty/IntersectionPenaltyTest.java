/*
 * Tests IntersectionPenalty, which `prepared()` sets up with unit 10, gap 30, spacing 10 and left
 * and right margins of 5 at the target. `prepared()` then initializes, prepares and attaches it to
 * a fresh context. The argument `firstX` places the first item: at 150 it touches the source's
 * right edge (100 + 50), and at 161 it leaves a gap. Penalties are read through `computePenalty`
 * and `lastRecord`, and the filter is exercised through the context's listeners, which stop
 * reaching it after `detach`.
 */
package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.base.EdgeMap;
import app.base.Node;
import app.geom.Box;
import app.geometry.Rect;
import app.graph.provider.Anchor;
import app.graph.provider.DataItem;

import org.junit.Test;

public class IntersectionPenaltyTest extends RoutingSituation {
	private final Node source = node(100, 0, 50, 40);
	private final Node target = node(300, 0, 10, 10);
	/**
	 * Cell below the source, spanning x 90 to 160.
	 */
	private final Attributes cell = cell(90, 40, 70, 20);
	private Context ctx;

	/** Source (100,0,50,40), unit 10, gap 30, spacing 10, target margins 5 left and right. */
	private IntersectionPenalty prepared(double firstX) {
		router.getSettings().unit = 10;
		conf.gap = 30;
		conf.spacing = 10;
		EdgeMap margins = new EdgeMap();
		margins.set(target, new DataItem(5, 0, 5, 0));
		conf.margins = margins;
		ctx = context(source, target, new Box(0, 0, 400, 100));
		ctx.sourceItem = new ContextItem(source, new Rect(100, 0, 50, 40));
		ctx.targetItem = new ContextItem(target, new Rect(300, 0, 10, 10));
		ctx.firstItem = new ContextItem(target, new Rect(firstX, 0, 10, 10));
		IntersectionPenalty ip = wire(new IntersectionPenalty(), ctx);
		ip.initialize(conf);
		ip.prepare(ctx);
		ip.attach(ctx);
		return ip;
	}

	private Candidate leftCandidate(double position, double min, double max) {
		// Registers the target as a source-edge feature of the cell, then builds a LEFT candidate
		// whose horizontal slot is [min,max] at the given position.
		features(cell, PropertyKeys.SOURCE_EDGES, target);
		return candidate(cell, null, h(min, max, position), Anchor.LEFT);
	}

	/** While source and first item touch, candidates near the source cost min(gap, 2 spacing). */
	@Test
	public void penalizesWhileSourceAndFirstItemOverlap() {
		IntersectionPenalty ip = prepared(150);
		// 20 is min(30, 2 * 10), the smaller of the gap and twice the spacing.
		assertEquals(20.0, ip.computePenalty(leftCandidate(120, 80, 170)), 0);
		assertEquals(20.0, lastRecord(ip, "HEUR Punish intersecting source and target"), 0);
		// the slot range must hold the target range [85,165], the position lie before 150
		assertEquals(0.0, ip.computePenalty(leftCandidate(120, 90, 160)), 0);
		assertEquals(0.0, ip.computePenalty(leftCandidate(151, 80, 170)), 0);
		Candidate resolved = leftCandidate(120, 80, 170);
		resolved.peer = new Candidate(cell);
		resolved.peer.resolved = true;
		// A candidate whose peer is resolved costs nothing, even with the slot and position that
		// cost 20 above.
		assertEquals(0.0, ip.computePenalty(resolved), 0);
		features(cell, PropertyKeys.SOURCE_EDGES);
		// Without the source-edge feature the same slot and position cost nothing.
		assertEquals(0.0, ip.computePenalty(candidate(cell, null, h(80, 170, 120), Anchor.LEFT)), 0);
	}

	/** The filter rejects everything without overlap and resolved peers in phases 1 and 2. */
	@Test
	public void filtersCandidates() {
		IntersectionPenalty ip = prepared(150);
		Candidate c = leftCandidate(120, 90, 160);
		c.peer = new Candidate(cell);
		c.peer.resolved = true;
		// Direction 0 leaves the candidate alone, and direction 1 rejects it.
		ctx.getListeners().fire(c, ctx, (byte) 0);
		assertFalse(c.rejected);
		ctx.getListeners().fire(c, ctx, (byte) 1);
		assertTrue(c.rejected);
		assertFalse(ip.isEligible(c));
		c.resolved = true;
		assertFalse(ip.isEligible(c));
		c.edge = ctx.getEdge();
		// Eligibility comes only once the candidate's edge is the context's edge, and then holds
		// even though it is resolved.
		assertTrue(ip.isEligible(c));
		// detached, the filter hears no more candidates
		ip.detach(ctx);
		c.rejected = false;
		ctx.getListeners().fire(c, ctx, (byte) 1);
		assertFalse(c.rejected);

		// The first item now starts 11 past the source's right edge, so source and first item no
		// longer touch.
		ip = prepared(161);
		assertEquals(0.0, ip.computePenalty(leftCandidate(120, 90, 160)), 0);
		Candidate any = leftCandidate(120, 90, 160);
		ip.filter(any, ctx, (byte) 0);
		// Called directly with direction 0, the filter rejects the candidate.
		assertTrue(any.rejected);
	}
}
