package app.layout.penalty;

import app.geom.Box;
import app.graph.provider.DataItem;
import app.graph.provider.Placement;

import java.util.HashMap;
import java.util.Map;

/**
 * The router's view of the layout graph's nodes: the box of each node and the margins it keeps.
 */
class NodeLayout implements DataItem.Source {
	private final Map placements = new HashMap();
	private final Map margins = new HashMap();

	void setPlacement(Object node, Placement placement) {
		placements.put(node, placement);
	}

	void setMargins(Object node, DataItem item) {
		margins.put(node, item);
	}

	Placement placementOf(Object node) {
		return (Placement) placements.get(node);
	}

	Box boxOf(Object node) {
		Placement p = placementOf(node);
		return new Box(p.x(), p.y(), p.width(), p.height());
	}

	public DataItem marginsOf(Object node) {
		return (DataItem) margins.get(node);
	}
}
