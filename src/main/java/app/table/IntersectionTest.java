package app.table;

/** The realizer component that tells whether a node meets a rectangle (see RealizerConfig). */
public interface IntersectionTest {
}
