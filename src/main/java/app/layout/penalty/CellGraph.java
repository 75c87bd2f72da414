package app.layout.penalty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cells of the routing area and which cells border each other.
 */
class CellGraph {
	private final Map neighbours = new HashMap();

	/** Records that the two cells share a border. */
	void connect(Attributes a, Attributes b) {
		list(a).add(b);
		list(b).add(a);
	}

	List getNeighbours(Attributes cell) {
		List result = (List) neighbours.get(cell);
		return result == null ? Collections.EMPTY_LIST : result;
	}

	private List list(Attributes cell) {
		List result = (List) neighbours.get(cell);
		if (result == null) {
			result = new ArrayList();
			neighbours.put(cell, result);
		}
		return result;
	}
}
