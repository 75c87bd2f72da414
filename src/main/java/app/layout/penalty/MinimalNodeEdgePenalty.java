/*
 * Scores how closely an edge's path runs past nodes other than its endpoints. configure takes the
 * exclusions. When the node-edge weight is positive, prepare caches the endpoints, the layout
 * bounds, the edge's route and whether that route has a usable segment. cost, applyTo and
 * penaltyFor all rest on closeToNode, and cost also checks the candidate's first open feature.
 * applyTo hands over to the superclass only for a routed edge; otherwise it adds one penalty to
 * every disposition entry. reset clears the cached state.
 */
package app.layout.penalty;

import app.graph.provider.DataItem;
import app.graph.provider.Segment;
import app.graph.provider.filter.Exclusions;
import app.table.BitKeyedNode;
import app.model.Edge;
import app.model.Feature;
import app.geom.Box;

import java.util.Iterator;
import java.util.List;

/**
 * Penalizes minimal distances of nodes to edges.
 */
class MinimalNodeEdgePenalty extends Module {

	private double penalty;
	private Feature source;
	private Feature target;
	private Box area;
	private Exclusions exclusions;
	private boolean active;
	private EdgeRoute route;
	/**
	 * Set only when active: true once the route holds a non-null segment whose kind is not 255.
	 */
	private boolean routed;

	protected void reset() {
		super.reset();
		source = null;
		target = null;
		area = null;
		exclusions = null;
		route = null;
		routed = false;
	}

	protected void configure(Configuration config) {
		super.configure(config);
		exclusions = config.exclusions();
	}

	protected void prepare(Context env) {
		super.prepare(env);
		penalty = env.settings().weight().nodeEdge();
		active = penalty > 0.0;
		if (active) {
			Edge edge = context().edge();
			source = edge.source();
			target = edge.target();
			area = env.layout().bounds();
			route = router().route(edge);
			routed = hasSegments(route);
		}
	}

	private static boolean hasSegments(EdgeRoute route) {
		Iterator segments = route.segments(false).iterator();
		while (segments.hasNext()) {
			Segment segment = (Segment) segments.next();
			// Null entries and segments of kind 255 do not count.
			if (segment != null && segment.kind() != 255) {
				return true;
			}
		}
		return false;
	}

	protected double cost(Candidate candidate) {
		double cost = 0.0;
		// Each of the two checks adds the weight on its own, so a weight of 3 gives 0, 3 or 6. A
		// root candidate or an inactive module always gives 0.
		if (active && candidate.parent() != null) {
			if (hasOpenFeature(candidate.attributes())) {
				cost += penalty;
			}
			if (closeToNode(candidate.parent(), candidate.attributes(), candidate.slot())) {
				cost += penalty;
			}
		}
		return cost;
	}

	private boolean hasOpenFeature(Attributes attrs) {
		List features = featuresOf(attrs);
		Iterator iter = features.iterator();
		Feature chosen = null;
		// Only the first feature that is neither excluded nor an endpoint is judged; later
		// features are never tested.
		while (chosen == null && iter.hasNext()) {
			Feature feature = (Feature) iter.next();
			if (!exclusions.excludes(feature) && feature != source && feature != target) {
				chosen = feature;
			}
		}
		return chosen != null && !crossesRoute(chosen) && !inArea(chosen);
	}

	void applyTo(Candidate parent, Attributes attrs, Slot[] gates, BendCost[] bends, double[] dispositionPenalties, double[] gatePenalties) {

		// Without a usable route one gate-independent penalty is computed. It passes a null gate,
		// so closeToNode skips its area step check.
		if (routed) {
			super.applyTo(parent, attrs, gates, bends, dispositionPenalties, gatePenalties);
			return;
		}

		double penalty = 0.0;
		if (active && closeToNode(parent, attrs, null)) {
			penalty = this.penalty;
		}

		if (penalty > 0.0) {
			// The penalty is added to each slot's entry, keeping values set by earlier modules; the
			// array is left untouched when no penalty applies.
			for (int i = 0; i < gates.length; i++) {
				dispositionPenalties[i] += penalty;
			}
		}

		recordPenalty("punish minimal node to edge distance", penalty, false);
	}

	protected double penaltyFor(Candidate parent, Attributes attrs, Slot gate, BendCost bend, double dispositionPenalty) {
		double penalty = 0.0;
		if (active && closeToNode(parent, attrs, gate)) {
			penalty = this.penalty;
		}
		recordCost("punish minimal node to edge distance", penalty, false);
		return penalty;
	}

	/**
	 * Three tests run in order. The first is a free child feature outside the area and off the
	 * route. The second is one inside the area whose step through the gate the route does not
	 * allow. The third is a parent feature the child lacks, lying inside the area or on the route,
	 * with the chain covering both endpoints.
	 */
	private boolean closeToNode(Candidate parent, Attributes attrs, Slot gate) {

		// node of parent
		Attributes parentAttrs = parent.attributes();
		List parentNeighbors = neighborsOf(parentAttrs);
		List parentFeatures = featuresOf(parentAttrs);
		List childFeatures = featuresOf(attrs);

		Feature childFeature = firstFree(parentFeatures, childFeatures, parentNeighbors);
		if (childFeature != null && !inArea(childFeature) && !crossesRoute(childFeature)) {
			return true;
		}

		if (childFeature != null && inArea(childFeature) && gate != null) {
			if (!allowsStep(parentAttrs, attrs, gate)) {
				return true;
			}
		}

		// Here the child's neighbours, not the parent's, filter the parent features.
		Feature parentFeature = firstUnmatched(parentFeatures, childFeatures, neighborsOf(attrs));
		if (parentFeature == null) {
			return false;
		}
		if (!(inArea(parentFeature) || crossesRoute(parentFeature))) {
			return false;
		}
		if (!checksChain(parent)) {
			return false;
		}
		return true;
	}

	// true when some candidate in the chain starts at or holds the source, and some ends at or holds the target
	private boolean checksChain(Candidate parent) {
		boolean startMissing = true;
		boolean endMissing = true;
		Context env = context();
		Candidate currentParent = parent;
		// A flag never returns to true once cleared. The walk stops when both ends are found or
		// the chain runs out.
		while ((startMissing || endMissing) && currentParent != null) {
			Attributes attrs = currentParent.attributes();
			startMissing =
				startMissing && !(env.startsAt(attrs) || featuresOf(attrs).contains(source));
			endMissing =
				endMissing && !(env.endsAt(attrs) || featuresOf(attrs).contains(target));
			currentParent = currentParent.parent();
		}
		return !startMissing && !endMissing;
	}

	private boolean inArea(Feature feature) {
		return encloses(area, feature);
	}

	private boolean allowsStep(Attributes fromNode, Attributes toNode, Slot gate) {
		// A route with no segments puts no limit on steps. Otherwise the step needs at least one
		// segment between the two nodes through the gate.
		if (route.segments(false).size() == 0) {
			return true;
		}
		return route.segmentsBetween(fromNode, toNode, gate, false).size() != 0;
	}

	private boolean crossesRoute(Feature feature) {
		List bendSegments = route.bendSegments(false);
		if (!bendSegments.isEmpty()) {
			Box box = router().graph().boxOf(feature);
			Iterator iter = bendSegments.iterator();
			while (iter.hasNext()) {
				Segment segment = (Segment) iter.next();
				// Only bend segments count, compared by the bounds the route gives for each.
				if (box.intersects(route.boundsOf(segment, false))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The test runs opposite to BendPenalty's: the feature box, grown by the margin and its
	 * per-side offsets, must contain the area. For example, margin 2 with zero offsets turns box
	 * 0,0,10,10 into -2,-2,14,14.
	 */
	private boolean encloses(Box box, Feature feature) {
		double margin = router().settings().margin();
		Box featureBox = router().graph().boxOf(feature);
		DataItem offsets = DataItem.of(router().graph(), feature);
		Box extended = new Box(
			featureBox.x() - margin - offsets.left,
			featureBox.y() - margin - offsets.top,
			featureBox.width() + 2 * margin + offsets.left + offsets.right,
			featureBox.height() + 2 * margin + offsets.top + offsets.bottom);
		return extended.contains(box);
	}

	private Feature firstFree(List taken, List features, List neighbors) {
		Feature chosen = null;
		Iterator iter = features.iterator();
		while (chosen == null && iter.hasNext()) {
			Feature feature = (Feature) iter.next();
			if (!exclusions.excludes(feature) && !taken.contains(feature)) {
				// A neighbouring feature is still taken when the neighbours include the source and
				// the features list holds more than one feature.
				if (!neighbors.contains(feature) || (neighbors.contains(source) && features.size() > 1)) {
					chosen = feature;
				}
			}
		}
		return chosen;
	}

	/**
	 * Returns the first non-excluded feature found neither in others nor among the neighbours, or
	 * null if none.
	 */
	private Feature firstUnmatched(List features, List others, List neighbors) {
		Feature chosen = null;
		Iterator iter = features.iterator();
		while (chosen == null && iter.hasNext()) {
			Feature feature = (Feature) iter.next();
			if (!exclusions.excludes(feature) && !others.contains(feature) && !neighbors.contains(feature)) {
				chosen = feature;
			}
		}
		return chosen;
	}

	private List featuresOf(Attributes attrs) {
		return (List) attrs.get(PropertyKeys.FEATURES);
	}

	private List neighborsOf(Attributes attrs) {
		return (List) attrs.get(PropertyKeys.NEIGHBORS);
	}

	private static final long key = BitKeyedNode.linkPair(
		1354984123209271645L,
		-2061756097559934780L, null).step(208563948055579L);
}
