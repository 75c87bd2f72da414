package app.layout;

/**
 * Data provider keys of the layout graph that describe edges.
 */
public final class EdgeKeys {
	/** Edges with the same target group id at one target share their last segments. */
	public static final Object TARGET_GROUP_KEY = "EdgeKeys.TARGET_GROUP_KEY";
	/** Edges with the same source group id at one source share their first segments. */
	public static final Object SOURCE_GROUP_KEY = "EdgeKeys.SOURCE_GROUP_KEY";
	/** The port constraint of an edge's source end. */
	public static final Object SOURCE_PORT_CONSTRAINT_KEY = "EdgeKeys.SOURCE_PORT_CONSTRAINT_KEY";
	/** The port constraint of an edge's target end. */
	public static final Object TARGET_PORT_CONSTRAINT_KEY = "EdgeKeys.TARGET_PORT_CONSTRAINT_KEY";

	private EdgeKeys() {
	}
}
