package app.table;

/** The realizer component that tells whether a point lies in a node (see RealizerConfig). */
public interface ContainsTest {
}
