package app.graph.provider;

import app.geom.Box;

/**
 * A piece of an edge's route: its kind (KIND_NONE for a piece without geometry) and its box.
 */
public class Segment {
	/** The kind of pieces that carry no geometry. */
	public static final int KIND_NONE = 255;
	/** The kind of the pieces at a bend of the route. */
	public static final int KIND_BEND = 1;

	private final int kind;
	private final Box bounds;

	public Segment(int kind, Box bounds) {
		this.kind = kind;
		this.bounds = bounds;
	}

	public int kind() {
		return kind;
	}

	public Box bounds() {
		return bounds;
	}
}
