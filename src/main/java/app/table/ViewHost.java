package app.table;

/**
 * A view that shows painters over its content. Implemented by {@link ViewCanvas}.
 */
public interface ViewHost {

    void addPainter(Painter painter);

    void removePainter(Painter painter);
}
