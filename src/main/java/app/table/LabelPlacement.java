package app.table;

/** The realizer component that places the labels of a node (see RealizerConfig). */
public interface LabelPlacement {
}
