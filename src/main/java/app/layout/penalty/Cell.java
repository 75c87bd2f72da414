package app.layout.penalty;

/**
 * A cell of the routing grid as seen by the path stages: a holder of properties such as the
 * nodes it touches (see CellKeys).
 */
interface Cell {

	Object getProperty(Object key);
}
