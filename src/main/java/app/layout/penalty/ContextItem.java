package app.layout.penalty;

import app.geometry.Rect;
import app.graph.Feature;

/**
 * A node the routed edge touches (its source, its target or the first node on its way) with
 * the node's bounds.
 */
class ContextItem {
	private final Feature feature;
	private final Rect bounds;

	ContextItem(Feature feature, Rect bounds) {
		this.feature = feature;
		this.bounds = bounds;
	}

	Feature getFeature() {
		return feature;
	}

	Rect getBounds() {
		return bounds;
	}
}
