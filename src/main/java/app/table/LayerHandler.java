package app.table;

/** The realizer component that tells the layer a node is painted in (see RealizerConfig). */
public interface LayerHandler {
}
