package app.layout.penalty;

import app.geom.Box;
import app.graph.provider.Config;
import app.graph.provider.DataItem;
import app.graph.provider.Placement;
import app.layout.NodeBounds;

/**
 * The router's view of the layout graph's nodes: the box of each node, read from the layout
 * graph, and the margins the run's margins provider (Configuration.margins) gives it.
 */
class NodeLayout implements DataItem.Source {
	private final Config config;
	private final Settings settings;

	NodeLayout(Config config, Settings settings) {
		this.config = config;
		this.settings = settings;
	}

	Placement placementOf(Object node) {
		NodeBounds b = config.getNodeLayout(node);
		return new Placement(b.getX(), b.getY(), b.getWidth(), b.getHeight());
	}

	Box boxOf(Object node) {
		Placement p = placementOf(node);
		return new Box(p.x(), p.y(), p.width(), p.height());
	}

	/** Zero margins when no run is configured or it has no margins provider. */
	public DataItem marginsOf(Object node) {
		Configuration run = settings.getConfiguration();
		return DataItem.of(run == null ? null : run.getMargins(), node);
	}
}
