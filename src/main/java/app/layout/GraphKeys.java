package app.layout;

/**
 * Data provider keys of the layout graph that describe where edges may connect.
 */
public final class GraphKeys {
	/** The port candidates allowed at an edge's source end. */
	public static final Object SOURCE_PORT_CANDIDATES_KEY = "GraphKeys.SOURCE_PORT_CANDIDATES_KEY";
	/** The port candidates allowed at an edge's target end. */
	public static final Object TARGET_PORT_CANDIDATES_KEY = "GraphKeys.TARGET_PORT_CANDIDATES_KEY";

	private GraphKeys() {
	}
}
