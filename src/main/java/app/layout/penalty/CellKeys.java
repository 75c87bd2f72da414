package app.layout.penalty;

/**
 * Keys of the node lists a routing cell holds (see Cell.getProperty).
 */
final class CellKeys {
	/** The nodes whose border passes through the cell, a List. */
	static final Object BORDER_NODES_KEY = "CellKeys.BORDER_NODES_KEY";
	/** The nodes the cell lies inside, a List. */
	static final Object INSIDE_NODES_KEY = "CellKeys.INSIDE_NODES_KEY";

	private CellKeys() {
	}
}
