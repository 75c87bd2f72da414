/*
 * Scorable penalty contract adding feature and line lookup, area refinement and refresh.
 */
package app.layout.penalty;

import app.geom.Box;

import java.util.List;

public interface LayoutPenalty extends Scorable {

	void refine(List enclosed, Box area);

	List featuresOf(Attributes attrs);

	List linesOf(Junction graph);

	void refresh();
}
