package app.table;

/**
 * A drawing that a view paints in world coordinates, with its bounds.
 */
public interface Painter extends Paintable {
}
