package app.graph;

/**
 * A writable data provider keyed by nodes; the members are those of EdgeMap.
 */
public interface NodeMap extends EdgeMap {
}
