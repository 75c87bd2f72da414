package app.layout.penalty;

/**
 * The router's settings: penalty weights, distances to keep and the optional grid.
 */
class Settings {
	final PenaltySettings penalties = new PenaltySettings();
	double minCornerDistance;
	double margin;
	double unit;
	/** The routing grid, or null when the router uses none. */
	GridSettings grid;
	Configuration configuration;

	PenaltySettings weight() {
		return penalties;
	}

	PenaltySettings getPenalties() {
		return penalties;
	}

	PenaltySettings getPenaltySettings() {
		return penalties;
	}

	double getMinCornerDistance() {
		return minCornerDistance;
	}

	/** The distance nodes keep to edges. */
	double margin() {
		return margin;
	}

	/** The basic length unit of the heuristics. */
	double getUnit() {
		return unit;
	}

	GridSettings getGrid() {
		return grid;
	}

	Configuration getConfiguration() {
		return configuration;
	}
}
