package app.layout.penalty;

import app.graph.provider.Config;
import app.graph.provider.filter.Exclusions;

/**
 * What a routing run works on: the layout graph, the router, the nodes to ignore and the default
 * distances between edges and nodes.
 */
class Configuration {
	private final Config config;
	private final Router router;
	private final Exclusions exclusions = new Exclusions();
	private final Settings defaults;
	/** Data provider of the node margins (DataItem per node), or null. */
	Object margins;
	double gap;
	double spacing;

	Configuration(Config config, Router router) {
		this.config = config;
		this.router = router;
		this.defaults = router.getSettings();
		defaults.configuration = this;
	}

	Config getConfig() {
		return config;
	}

	Router getRouter() {
		return router;
	}

	Exclusions exclusions() {
		return exclusions;
	}

	Settings getDefaults() {
		return defaults;
	}

	Object getMargins() {
		return margins;
	}

	/** The distance between nodes. */
	double getGap() {
		return gap;
	}

	/** The distance between parallel edges. */
	double getSpacing() {
		return spacing;
	}
}
