package app.table;

/** The realizer component that computes the bounds of a node (see RealizerConfig). */
public interface BoundsCalculator {
}
