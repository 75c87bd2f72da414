package app.layout.penalty;

/**
 * The routing grid: the origin of its points and the spacing between them.
 */
class GridSettings {
	private final double originX;
	private final double originY;
	private final double spacing;

	GridSettings(double originX, double originY, double spacing) {
		this.originX = originX;
		this.originY = originY;
		this.spacing = spacing;
	}

	/** The same grid as an OffsetGrid. */
	OffsetGrid toOffsetGrid() {
		return new OffsetGrid(originX, originY, spacing);
	}
}
