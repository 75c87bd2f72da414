package app.table;

/** The realizer component that paints the resize handles of a node (see RealizerConfig). */
public interface HotSpotPainter {
}
