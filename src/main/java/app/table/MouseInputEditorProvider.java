package app.table;

/** The realizer component that gives the editor for mouse input on a node (see RealizerConfig). */
public interface MouseInputEditorProvider {
}
