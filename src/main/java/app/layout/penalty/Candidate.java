package app.layout.penalty;

import app.graph.provider.Anchor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One step of the route search: the cell reached, the slot and side it was entered through, the
 * candidate it came from and the bend cost of that step. A finished path is a list of these, each
 * then a segment with its cell, direction and interval. Equality is identity.
 */
class Candidate {
	private Attributes attributes;
	private Slot slot;
	private Anchor anchor;
	private Candidate parent;
	/** The bend cost of the step from the parent into this candidate's cell, or null. */
	BendCost cost;
	/** The path cost the router accumulated up to this candidate. */
	double pathCost;
	/** The candidate found by the search from the other end at the same place, or null. */
	Candidate peer;
	boolean resolved;
	boolean rejected;
	boolean locked;
	boolean queued;
	/** The edge this candidate routes, and the port or node the search started at. */
	Object edge;
	Object origin;
	Object direction;
	private Range interval;

	/** Crossings found for the step into this candidate. */
	List crossings;
	/** The candidate owning the slot lists this one shares (MinEdgeDistPenalty). */
	Candidate snapshot;
	/** Slots already placed per cell, for the snapshot owner. */
	Map slotMap;
	ArrayList slots;
	/** Handle of this candidate in the search queue, null when not queued. */
	ObjectPair heapHandle;

	Candidate(Attributes attributes) {
		this.attributes = attributes;
	}

	/** A full copy of other. */
	Candidate(Candidate other) {
		this.attributes = other.attributes;
		this.slot = other.slot;
		this.anchor = other.anchor;
		this.parent = other.parent;
		this.cost = other.cost;
		this.pathCost = other.pathCost;
		this.peer = other.peer;
		this.resolved = other.resolved;
		this.rejected = other.rejected;
		this.locked = other.locked;
		this.edge = other.edge;
		this.origin = other.origin;
		this.direction = other.direction;
		this.interval = other.interval;
		this.crossings = other.crossings;
		this.snapshot = other.snapshot;
		this.slotMap = other.slotMap;
		this.slots = other.slots;
	}

	Attributes attributes() {
		return attributes;
	}

	Attributes getAttributes() {
		return attributes;
	}

	Attributes getNode() {
		return attributes;
	}

	Cell getCell() {
		return attributes;
	}

	Slot slot() {
		return slot;
	}

	Slot getSlot() {
		return slot;
	}

	void setSlot(Slot slot) {
		this.slot = slot;
	}

	Anchor anchor() {
		return anchor;
	}

	Anchor getAnchor() {
		return anchor;
	}

	void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	Candidate parent() {
		return parent;
	}

	Candidate getParent() {
		return parent;
	}

	Candidate getPrevious() {
		return parent;
	}

	void setParent(Candidate parent) {
		this.parent = parent;
	}

	void setPredecessor(Candidate parent) {
		this.parent = parent;
	}

	/** True for the first candidate of a search, which has no predecessor. */
	boolean isStart() {
		return parent == null;
	}

	BendCost getCost() {
		return cost;
	}

	void setPathCost(double pathCost) {
		this.pathCost = pathCost;
	}

	Candidate getPeer() {
		return peer;
	}

	boolean isResolved() {
		return resolved;
	}

	void setRejected(boolean rejected) {
		this.rejected = rejected;
	}

	Object getEdge() {
		return edge;
	}

	Object getOrigin() {
		return origin;
	}

	Object getDirection() {
		return direction;
	}

	Range getInterval() {
		return interval;
	}

	void setInterval(Range interval) {
		this.interval = interval;
	}

	void setLocked(boolean locked) {
		this.locked = locked;
	}

	void setQueued(boolean queued) {
		this.queued = queued;
	}
}
