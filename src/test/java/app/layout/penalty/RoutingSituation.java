/*
 * Sets up a small routing world for the module tests: a Config graph, a Router on it, a
 * Configuration pairing the two, the router's penalty weights, and a spatial index. Helpers then
 * build cells, nodes, contexts, candidates, bend costs and slots. All of these are instance
 * fields, so JUnit gives each test method a fresh set.
 */
package app.layout.penalty;

import app.base.Node;
import app.geom.Box;
import app.graph.provider.Anchor;
import app.graph.provider.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** A small routing situation built from the project's classes, shared by the module tests. */
abstract class RoutingSituation {
	final Config config = new Config();
	final Router router = new Router(config);
	final Configuration conf = new Configuration(config, router);
	/**
	 * This is the object the router's settings hold, so tests can change the weights the modules
	 * read by setting them here.
	 */
	final PenaltySettings weights = router.getSettings().getPenalties();
	/**
	 * Every cell built by cell() registers with this one index.
	 */
	final SpatialIndex index = new SpatialIndex(50);

	/**
	 * A cell at (x, y) of size w by h, with empty, mutable lists for its features, its neighbors,
	 * and its source and target edges, so a module that reads these keys finds a list.
	 */
	Attributes cell(double x, double y, double w, double h) {
		Attributes a = new Attributes(x, y, w, h, index);
		a.put(PropertyKeys.FEATURES, new ArrayList());
		a.put(PropertyKeys.NEIGHBORS, new ArrayList());
		a.put(PropertyKeys.SOURCE_EDGES, new ArrayList());
		a.put(PropertyKeys.TARGET_EDGES, new ArrayList());
		return a;
	}

	Node node(double x, double y, double w, double h) {
		Node n = config.createNode();
		config.setLocation(n, x, y);
		config.setSize(n, w, h);
		return n;
	}

	/**
	 * A context for a new edge between the two nodes, with the box used as both areas of the
	 * routing area.
	 */
	Context context(Node from, Node to, Box area) {
		return new Context(router, config.createEdge(from, to), new RoutingArea(area, area));
	}

	/** The module wired to the run and the context, as the router does before its hooks. */
	<M extends Module> M wire(M module, Context ctx) {
		module.setConfiguration(conf);
		module.setContext(ctx);
		return module;
	}

	static Candidate candidate(Attributes a, Candidate parent, Slot slot, Anchor anchor) {
		Candidate c = new Candidate(a);
		c.setParent(parent);
		c.setSlot(slot);
		c.setAnchor(anchor);
		return c;
	}

	/**
	 * A bend cost from the start slot to the end slot in the cell, with its kind narrowed to a
	 * byte.
	 */
	static BendCost cost(int kind, Attributes a, Slot start, Slot end) {
		BendCost c = new BendCost(null, a, start, end);
		c.kind = (byte) kind;
		return c;
	}

	/**
	 * Both build a slot over [min, max] at pos; h passes false and v passes true for the last
	 * flag.
	 */
	static Slot h(double min, double max, double pos) {
		return new Slot(min, max, pos, false);
	}

	static Slot v(double min, double max, double pos) {
		return new Slot(min, max, pos, true);
	}

	static void features(Attributes a, Object key, Object... values) {
		a.put(key, new ArrayList(Arrays.asList(values)));
	}

	/** The value of the module's last diagnostic record. */
	static double lastRecord(Module m, String name) {
		// Each record holds a name at index 0 and a Double at index 1; the name is checked first,
		// so the test fails if some other record came last.
		Object[] r = (Object[]) m.records.get(m.records.size() - 1);
		org.junit.Assert.assertEquals(name, r[0]);
		return ((Double) r[1]).doubleValue();
	}
}
