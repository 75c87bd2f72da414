package app.graph.provider;

/**
 * The box a node is placed at; the members are those of app.geom.Rectangle2D.
 */
public class Placement extends app.geom.Rectangle2D {
	public Placement(double x, double y, double width, double height) {
		super(x, y, width, height);
	}
}
