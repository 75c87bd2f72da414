package app.table;

/** The realizer component that copies a node to and from the clipboard (see RealizerConfig). */
public interface ClipboardHandler {
}
