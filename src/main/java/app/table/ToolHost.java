package app.table;

/**
 * Something that hands the pointer events of a view to its tools.
 */
public interface ToolHost {

    /** Whether one tool both contains the event's location and accepts the event. */
    boolean routeEvent(PointerEvent e);

    /** Passes the event to the active tool or picks a tool for it. */
    void beginTool(PointerEvent e);
}
