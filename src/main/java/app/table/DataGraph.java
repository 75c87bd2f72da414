package app.table;

/**
 * A graph that carries data; the elements of a {@link GraphView}.
 */
public interface DataGraph {
}
