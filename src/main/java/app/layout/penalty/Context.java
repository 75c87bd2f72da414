package app.layout.penalty;

import java.util.ArrayList;
import java.util.List;

/**
 * The routing of one edge: the edge and its cost, the cells the search may use and those at the
 * edge's ends, the nodes at its ends, the area worked in and the listeners of the search.
 */
class Context {
	private final Router router;
	private final Object edge;
	private final EdgeCost edgeCost;
	private final RoutingArea area;
	private final ListenerRegistry registry = new ListenerRegistry();
	/** The cells of this context, in order. */
	final List nodes = new ArrayList();
	final List sourceCells = new ArrayList();
	final List targetCells = new ArrayList();
	/** The edges routed in this run. */
	final List edges = new ArrayList();
	ContextItem sourceItem;
	ContextItem targetItem;
	ContextItem firstItem;

	Context(Router router, app.graph.Edge edge, RoutingArea area) {
		this.router = router;
		this.edge = edge;
		this.edgeCost = router.getEdgeCost(edge);
		this.area = area;
	}

	Settings settings() {
		return router.getSettings();
	}

	Settings getSettings() {
		return router.getSettings();
	}

	RoutingArea layout() {
		return area;
	}

	RoutingArea getArea() {
		return area;
	}

	app.model.Edge edge() {
		return (app.model.Edge) edge;
	}

	app.base.Edge getEdge() {
		return (app.base.Edge) edge;
	}

	EdgeCost getEdgeCost() {
		return edgeCost;
	}

	/** True when the cell is one the edge starts in. */
	boolean startsAt(Attributes cell) {
		return sourceCells.contains(cell);
	}

	boolean endsAt(Attributes cell) {
		return targetCells.contains(cell);
	}

	boolean contains(Attributes cell) {
		return nodes.contains(cell);
	}

	int getNodeCount() {
		return nodes.size();
	}

	Attributes getNode(int index) {
		return (Attributes) nodes.get(index);
	}

	ListenerRegistry getRegistry() {
		return registry;
	}

	ListenerRegistry getDispatcher() {
		return registry;
	}

	ListenerRegistry getListeners() {
		return registry;
	}

	/** A cursor over the edges routed in this run. */
	app.base.EdgeCursor getEdges() {
		app.graph.EdgeList list = new app.graph.EdgeList();
		list.addAll(edges);
		return list.edges();
	}

	ContextItem getSourceItem() {
		return sourceItem;
	}

	ContextItem getTargetItem() {
		return targetItem;
	}

	ContextItem getFirstItem() {
		return firstItem;
	}
}
