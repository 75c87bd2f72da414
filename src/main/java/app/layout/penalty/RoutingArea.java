package app.layout.penalty;

import app.geom.Box;

/**
 * The area a routing context works in: its box, and the area objects the layout graph gives the
 * bounds of, as they were at the start and as they are now.
 */
class RoutingArea {
	private final Box bounds;
	private final Object initial;
	Object current;

	RoutingArea(Box bounds, Object initial) {
		this.bounds = bounds;
		this.initial = initial;
		this.current = initial;
	}

	Box bounds() {
		return bounds;
	}

	Object getInitial() {
		return initial;
	}

	Object getCurrent() {
		return current;
	}
}
