package app.table;

/** The realizer component that paints a node (see RealizerConfig). */
public interface NodePainter {
}
