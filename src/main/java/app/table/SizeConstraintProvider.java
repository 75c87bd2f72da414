package app.table;

/** The realizer component that gives the minimum and maximum size of a node (see RealizerConfig). */
public interface SizeConstraintProvider {
}
