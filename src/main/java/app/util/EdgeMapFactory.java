package app.util;

import app.graph.EdgeMap;

/**
 * Creates the edge maps layout stages use as temporary data providers.
 */
public final class EdgeMapFactory {

	private EdgeMapFactory() {
	}

	/** A new, empty edge map. */
	public static EdgeMap create() {
		return new app.base.EdgeMap();
	}
}
