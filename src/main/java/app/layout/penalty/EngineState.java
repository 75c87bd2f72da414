package app.layout.penalty;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a routing run as its stages see it: the edges in routing order, the edge being
 * routed with the cells at its ends, the routes found so far and the settings.
 */
class EngineState {
	private final Settings settings;
	private final EdgeList edges = new EdgeList();
	private final RouteTable routes = new RouteTable();
	Edge currentEdge;
	final List sourceCells = new ArrayList();
	final List targetCells = new ArrayList();

	EngineState(Settings settings) {
		this.settings = settings;
	}

	void addEdge(Edge edge) {
		edges.add(edge);
	}

	EdgeCursor edges() {
		return edges.edges();
	}

	Edge getCurrentEdge() {
		return currentEdge;
	}

	RouteTable getRecords() {
		return routes;
	}

	RouteTable getPaths() {
		return routes;
	}

	/** True for a cell the current edge starts in. */
	boolean isSourceCell(Cell cell) {
		return sourceCells.contains(cell);
	}

	boolean isTargetCell(Cell cell) {
		return targetCells.contains(cell);
	}

	Settings getSettings() {
		return settings;
	}
}
