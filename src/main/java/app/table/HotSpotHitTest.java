package app.table;

/** The realizer component that finds the resize handle at a point (see RealizerConfig). */
public interface HotSpotHitTest {
}
