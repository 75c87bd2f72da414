package app.layout.penalty;

/**
 * Keys of the properties a routing cell holds (see Attributes.get).
 */
final class PropertyKeys {
	/** The nodes (features) overlapping the cell, a List. */
	static final Object FEATURES = "PropertyKeys.FEATURES";
	/** The nodes next to the cell, a List. */
	static final Object NEIGHBORS = "PropertyKeys.NEIGHBORS";
	/** The nodes whose edges may leave through the cell, a List. */
	static final Object SOURCE_EDGES = "PropertyKeys.SOURCE_EDGES";
	/** The nodes whose edges may enter through the cell, a List. */
	static final Object TARGET_EDGES = "PropertyKeys.TARGET_EDGES";

	private PropertyKeys() {
	}
}
