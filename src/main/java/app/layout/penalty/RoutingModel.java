package app.layout.penalty;

/**
 * The router's model of the routing area, holding its cell graph.
 */
class RoutingModel {
	private final CellGraph routingGraph = new CellGraph();

	CellGraph getRoutingGraph() {
		return routingGraph;
	}
}
