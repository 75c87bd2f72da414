package app.graph.provider.filter;

import java.util.HashSet;
import java.util.Set;

/**
 * The nodes a routing run ignores as obstacles.
 */
public class Exclusions {
	private final Set excluded = new HashSet();

	public void exclude(Object feature) {
		excluded.add(feature);
	}

	public boolean excludes(Object feature) {
		return excluded.contains(feature);
	}
}
