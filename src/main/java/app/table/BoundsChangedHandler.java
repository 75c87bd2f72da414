package app.table;

/** The realizer component that reacts to changed node bounds (see RealizerConfig). */
public interface BoundsChangedHandler {
}
