package app.layout.penalty;

import java.util.HashMap;
import java.util.Map;

/**
 * The routes of a run: each edge's record, and the path found for it in this run.
 */
class RouteTable {
	private final Map records = new HashMap();
	private final Map paths = new HashMap();
	private final Map recordsByPath = new HashMap();

	void setRecord(Object edge, NodeRecord record) {
		records.put(edge, record);
		if (record.route != null) {
			recordsByPath.put(record.route, record);
		}
	}

	/** Stores the path found for the edge in this run; it belongs to the edge's record. */
	void setPath(Object edge, PortGroup path) {
		paths.put(edge, path);
		if (records.get(edge) != null) {
			recordsByPath.put(path, records.get(edge));
		}
	}

	NodeRecord recordOf(Object edge) {
		return (NodeRecord) records.get(edge);
	}

	/** The path the edge's record holds. */
	PortGroup pathOf(Object edge) {
		NodeRecord record = recordOf(edge);
		return record == null ? null : record.route;
	}

	NodeRecord recordOfPath(PortGroup path) {
		return (NodeRecord) recordsByPath.get(path);
	}

	/** The path found for the edge in this run, or null. */
	PortGroup getPath(Object edge) {
		return (PortGroup) paths.get(edge);
	}
}
