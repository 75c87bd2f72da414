package app.layout.penalty;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.provider.Config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The penalty router as its modules see it: the layout graph with its node boxes, the cell graph
 * of the routing area, the settings, and per edge its cost, its lookup of obstacle regions and
 * its known route.
 */
class Router {
	/** Data provider key of the per-edge EdgeCost. */
	static final String EDGE_COST_KEY = "y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY";

	private final Config config;
	private final NodeLayout graph;
	private final Settings settings = new Settings();
	private final RoutingModel model = new RoutingModel();
	private final EdgeCost defaultCost = new EdgeCost(settings.penalties);
	private final Map lookups = new HashMap();
	private final Map routes = new HashMap();
	private final Set fixed = new HashSet();

	Router(Config config) {
		this.config = config;
		this.graph = new NodeLayout(config, settings);
	}

	Config getConfig() {
		return config;
	}

	NodeLayout graph() {
		return graph;
	}

	Settings settings() {
		return settings;
	}

	Settings getSettings() {
		return settings;
	}

	RoutingModel getModel() {
		return model;
	}

	GridSettings getGridSettings() {
		return settings.getGrid();
	}

	EdgeCost getDefaultEdgeCost() {
		return defaultCost;
	}

	/** The cost the layout graph gives the edge under EDGE_COST_KEY, else the default cost. */
	EdgeCost getEdgeCost(Edge edge) {
		app.graph.Placement costs = config.getDataProvider(EDGE_COST_KEY);
		Object cost = costs == null ? null : costs.get(edge);
		return cost instanceof EdgeCost ? (EdgeCost) cost : defaultCost;
	}

	/** The obstacle regions near the edge's route; an empty lookup when none were set. */
	Lookup getLookup(Object edge) {
		Lookup lookup = (Lookup) lookups.get(edge);
		if (lookup == null) {
			lookup = new Lookup();
			lookups.put(edge, lookup);
		}
		return lookup;
	}

	/** The route the edge had before this run; an empty route when it had none. */
	EdgeRoute route(Object edge) {
		EdgeRoute route = (EdgeRoute) routes.get(edge);
		if (route == null) {
			route = new EdgeRoute();
			routes.put(edge, route);
		}
		return route;
	}

	void setFixed(Edge edge, boolean isFixed) {
		if (isFixed) {
			fixed.add(edge);
		} else {
			fixed.remove(edge);
		}
	}

	/** True for edges whose path this run keeps as it is. */
	boolean isFixed(Edge edge, Graph graph) {
		return fixed.contains(edge);
	}
}
