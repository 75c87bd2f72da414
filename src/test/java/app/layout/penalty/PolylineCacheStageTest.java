/*
 * Checks PolylineCacheStage across a whole routing run. On initialize it builds a RouteBucket for
 * each set of edges whose group id is the same object. It reverses the edges of source groups,
 * with their bends, and wraps the end-specific providers and edge costs so that reversed edges
 * read swapped ends. During routing the edges of a bucket share segments: a segment narrowed while
 * one edge is routed is replaced by a copy, later edges of the bucket reuse that copy, and
 * finishRouting swaps the originals back. cleanup restores every provider and every edge.
 */
package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.base.Edge;
import app.base.EdgeMap;
import app.base.Node;
import app.graph.provider.Anchor;
import app.layout.EdgeKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PolylineCacheStageTest extends RoutingSituation {
	private final Node a = config.createNode();
	private final Node b = config.createNode();
	private final Node c = config.createNode();
	private final PolylineCacheStage stage = new PolylineCacheStage();

	/**
	 * Registers a new EdgeMap under the key with id1 for e1 and id2 for e2, and returns it so a
	 * test can later check by identity that cleanup put it back.
	 */
	private EdgeMap provider(Object key, Edge e1, Edge e2, Object id1, Object id2) {
		EdgeMap map = new EdgeMap();
		map.set(e1, id1);
		map.set(e2, id2);
		config.addDataProvider(key, map);
		return map;
	}

	/**
	 * Wires the stage to the shared configuration with no context, then runs initialize, which
	 * installs the bucket provider and the wrappers checked below.
	 */
	private void initialize() {
		wire(stage, null).initialize(conf);
	}

	/** Group ids make buckets, source groups are reversed, providers wrapped and restored. */
	@Test
	public void installsAndRestoresGroups() {
		// e1 and e2 both end at c and form target group g; e3 and e4 both leave c and form source
		// group h.
		Edge e1 = config.createEdge(a, c);
		Edge e2 = config.createEdge(b, c);
		Edge e3 = config.createEdge(c, a);
		Edge e4 = config.createEdge(c, b);
		// e3 gets two bends, (1,2) then (3,4), so that reversing it shows up in the order of its
		// points.
		config.getLayout(e3).addPoint(1, 2);
		config.getLayout(e3).addPoint(3, 4);
		EdgeMap targetIds = provider(EdgeKeys.TARGET_GROUP_KEY, e1, e2, "g", "g");
		EdgeMap sourceIds = provider(EdgeKeys.SOURCE_GROUP_KEY, e3, e4, "h", "h");
		EdgeMap constraints = provider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY, e1, e3, "s1", "s3");
		// This map holds only null values, yet it must still come back by identity after cleanup.
		EdgeMap costs = provider(Router.EDGE_COST_KEY, e1, e3, null, null);
		initialize();

		app.graph.Placement buckets = config.getDataProvider(LayoutModel.ROUTE_BUCKET_KEY);
		assertSame(buckets.get(e1), buckets.get(e2));
		assertNotNull(buckets.get(e1));
		assertEquals(Arrays.asList(e3, e4), RouteBucket.getEdges((RouteBucket) buckets.get(e3)));
		// e3 was created from c to a; as a member of a source group it is reversed for the run, so
		// its source is now a.
		assertSame(a, e3.source());
		// e4 belongs to the same source group, so the stage records it as reversed too.
		assertTrue(PolylineCacheStage.getReversedEdges(stage).getBool(e4));
		// Reversing e3 also reverses its bends, so the first point is now (3,4).
		assertEquals(3.0, config.getLayout(e3).getPoint(0).x, 0);
		// the wrappers swap the ends of reversed edges
		assertEquals("h", config.getDataProvider(EdgeKeys.TARGET_GROUP_KEY).get(e3));
		// e3 is reversed, so its source end reads the target-side constraint, which was never set;
		// the unreversed e1 still reads its own source constraint s1.
		assertNull(config.getDataProvider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY).get(e3));
		assertEquals("s1", config.getDataProvider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY).get(e1));
		// e2 has no entry in the cost map, yet it still receives a cached cost.
		assertTrue(router.getEdgeCost(e2) instanceof CachedEdgeCost);
		// the cost of a reversed edge swaps start and end
		router.getDefaultEdgeCost().endSpacing = 8;
		assertEquals(8.0, router.getEdgeCost(e3).getStartSpacing(), 0);
		assertEquals(0.0, router.getEdgeCost(e3).getEndSpacing(), 0);
		assertEquals(8.0, router.getEdgeCost(e2).getEndSpacing(), 0);

		// cleanup puts back every provider the test registered, removes the providers that only
		// the stage added, restores e3's direction and bend order, and drops the record of
		// reversed edges.
		stage.cleanup();
		assertSame(targetIds, config.getDataProvider(EdgeKeys.TARGET_GROUP_KEY));
		assertSame(sourceIds, config.getDataProvider(EdgeKeys.SOURCE_GROUP_KEY));
		assertSame(constraints, config.getDataProvider(EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY));
		assertSame(costs, config.getDataProvider(Router.EDGE_COST_KEY));
		assertNull(config.getDataProvider(EdgeKeys.TARGET_PORT_CONSTRAINT_KEY));
		assertNull(config.getDataProvider(LayoutModel.ROUTE_BUCKET_KEY));
		assertSame(c, e3.source());
		assertEquals(1.0, config.getLayout(e3).getPoint(0).x, 0);
		assertNull(PolylineCacheStage.getReversedEdges(stage));
	}

	/** Buckets go by the group id's identity: equal but distinct ids make distinct groups. */
	@Test
	public void groupsOnlyIdenticalIds() {
		// g and h are equal strings but distinct objects.
		String g = new String("g");
		String h = new String("g");
		Edge e1 = config.createEdge(a, c);
		Edge e2 = config.createEdge(b, c);
		Edge lone = config.createEdge(b, c);
		// e1 and a second a-to-c edge share the object g, so together they form one bucket.
		EdgeMap ids = provider(EdgeKeys.TARGET_GROUP_KEY, e1, config.createEdge(a, c), g, g);
		ids.set(e2, h);
		// e2 shares the object h with one other edge, so the two form a bucket separate from g's.
		ids.set(config.createEdge(b, c), h);
		// lone's id is equal to the others but is a third object with no partner, so lone gets no
		// bucket.
		ids.set(lone, new String("g"));
		initialize();
		app.graph.Placement buckets = config.getDataProvider(LayoutModel.ROUTE_BUCKET_KEY);
		assertNotNull(buckets.get(e1));
		assertNotSame(buckets.get(e1), buckets.get(e2));
		assertNull(buckets.get(lone));
	}

	/**
	 * Builds a rightward candidate in the cell, under the given parent, with no slot and the
	 * interval [min, max].
	 */
	private static Candidate segment(Attributes cell, Candidate parent, double min, double max) {
		Candidate s = candidate(cell, parent, null, Anchor.RIGHT);
		s.direction = Anchor.RIGHT;
		s.setInterval(new Range(min, max));
		return s;
	}

	/**
	 * Gives the edge a record with one top-side group node over [0, 20] under key 0 and a path
	 * made from the candidates, and stores both in the engine state, where the stage looks them
	 * up.
	 */
	private NodeRecord record(Edge e, EngineState state, Candidate... path) {
		NodeRecord r = new NodeRecord();
		GroupNode node = new GroupNode(e, 0, Anchor.TOP, new Interval(0, 20), null, null, null);
		r.setGroupNode(Integer.valueOf(0), node);
		r.route = new PortGroup(Arrays.asList(path));
		state.getRecords().setRecord(e, r);
		state.getPaths().setPath(e, r.route);
		return r;
	}

	/** The edges of a bucket share segments; copies are swapped back at the end, paths spread. */
	@Test
	public void sharesSegmentsWithinABucket() {
		Edge e1 = config.createEdge(a, c);
		Edge e2 = config.createEdge(a, c);
		provider(EdgeKeys.TARGET_GROUP_KEY, e1, e2, "g", "g");
		// The grouping weight 4 is the penalty that s0 carries below.
		weights.grouping = 4;
		router.getDefaultEdgeCost().startSpacing = 5;
		// Grid points lie every 4 units from 0; the first segments are later split at one of these
		// points, 8.
		router.getSettings().grid = new GridSettings(0, 0, 4);
		Attributes source = cell(0, 0, 50, 50);
		// Node a, the source of both edges, is placed inside the source cell.
		source.put(CellKeys.INSIDE_NODES_KEY, Arrays.asList(a));
		Attributes target = cell(150, 0, 50, 50);
		EngineState state = new EngineState(router.getSettings());
		state.addEdge(e1);
		state.addEdge(e2);
		state.sourceCells.add(source);
		state.targetCells.add(target);
		initialize();

		Candidate s0 = segment(source, null, 0, 50);
		Candidate s1 = segment(cell(50, 0, 50, 50), s0, 0, 50);
		Candidate s2 = segment(cell(100, 0, 50, 50), s1, 0, 50);
		Candidate t1 = segment(target, s2, 0, 50);
		NodeRecord r1 = record(e1, state, s0, s1, s2, t1);
		// prepareRouting takes the shared segments from e1's path: every segment except s0, the
		// one in the source cell.
		stage.prepareRouting(state);
		RouteBucket bucket = (RouteBucket) config.getDataProvider(LayoutModel.ROUTE_BUCKET_KEY).get(e1);
		assertEquals(Arrays.asList(s1, s2, t1), RouteBucket.getSegments(bucket));
		assertEquals(5.0, bucket.spacing, 0);

		// e1 routed: s1 keeps its range, s2 was narrowed and is replaced by a copy
		state.currentEdge = e1;
		// While e1 is routed, the segments of its bucket carry no penalty, and s0, which lies
		// outside the bucket, carries the grouping weight 4.
		stage.beforeEdge(state);
		assertEquals(0.0, stage.getPenalty(s1), 0);
		assertEquals(4.0, stage.getPenalty(s0), 0);
		r1.setInfo(s1, new SegmentInfo(new Range(0, 50)));
		r1.setInfo(s2, new SegmentInfo(new Range(10, 30)));
		stage.afterEdge(state);
		List shared = new ArrayList();
		// collectSegments appends the current shared segments to the list: the untouched s1 and t1
		// first, then the copy standing in for s2.
		stage.collectSegments(shared);
		Candidate copy = (Candidate) shared.get(2);
		assertEquals(Arrays.asList(s1, t1, copy), shared);
		assertEquals("[10.0, 30.0]", copy.getInterval().toString());

		// e2 reuses the copy
		state.currentEdge = e2;
		stage.beforeEdge(state);
		// e2's path runs through the copy instead of s2, and its target segment takes the copy as
		// parent.
		Candidate t2 = segment(target, copy, 0, 50);
		Candidate u0 = segment(source, null, 0, 50);
		NodeRecord r2 = record(e2, state, u0, copy, t2);
		r2.setInfo(copy, new SegmentInfo(new Range(10, 30)));
		stage.afterEdge(state);
		// an edge of no bucket routed before the end keeps the copies to restore
		state.currentEdge = config.createEdge(b, c);
		stage.beforeEdge(state);
		// finishRouting swaps each copy back for its original: s2 replaces the copy in e2's path
		// and as t2's parent, and takes over the copy's narrowed interval [10, 30].
		stage.finishRouting(state);
		assertSame(s2, state.getPaths().getPath(e2).getSegment(1));
		assertSame(s2, t2.getParent());
		assertEquals("[10.0, 30.0]", s2.getInterval().toString());
		// both paths start alike: their first segments spread over [0,20], cut at the grid line 8
		assertEquals("[0.0, 8.0]", s0.getInterval().toString());
		assertEquals("[8.0, 20.0]", u0.getInterval().toString());
	}
}
