package app.table;

/** The realizer component that handles the user's events on a node (see RealizerConfig). */
public interface EventHandler {
}
