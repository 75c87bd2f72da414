package app.layout.penalty;

import app.graph.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The edges that share a group id at one node, and the segments they share while routed. Two
 * buckets are equal when node and side are equal and the group id is the same object.
 */
class RouteBucket {
	private final Node node;
	private final Object groupId;
	private final boolean atSource;
	private final List edges = new ArrayList();
	private final List segments = new ArrayList();
	private boolean prepared;
	double spacing;

	RouteBucket(Node node, Object groupId, boolean atSource) {
		this.node = node;
		this.groupId = groupId;
		this.atSource = atSource;
	}

	static List getEdges(RouteBucket bucket) {
		return bucket.edges;
	}

	static boolean isPrepared(RouteBucket bucket) {
		return bucket.prepared;
	}

	static void setPrepared(RouteBucket bucket, boolean prepared) {
		bucket.prepared = prepared;
	}

	static void setSpacing(RouteBucket bucket, double spacing) {
		bucket.spacing = spacing;
	}

	/** The segments the bucket's edges share, in the order they were added. */
	static List getSegments(RouteBucket bucket) {
		return bucket.segments;
	}

	static Collection getOwnSegments(RouteBucket bucket) {
		return bucket.segments;
	}

	void addSegment(Candidate segment) {
		if (!segments.contains(segment)) {
			segments.add(segment);
		}
	}

	void removeSegment(Candidate segment) {
		segments.remove(segment);
	}

	public boolean equals(Object o) {
		if (!(o instanceof RouteBucket)) {
			return false;
		}
		RouteBucket other = (RouteBucket) o;
		return node == other.node && groupId == other.groupId && atSource == other.atSource;
	}

	public int hashCode() {
		return 31 * (31 * System.identityHashCode(node) + System.identityHashCode(groupId)) + (atSource ? 1 : 0);
	}
}
