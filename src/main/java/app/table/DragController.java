package app.table;

import java.awt.dnd.DragSourceListener;

/**
 * Keeps the item being dragged out of a view until its drop ends.
 */
public class DragController {

    private Object draggedItem;

    /** Starts dragging the item; the listener returned by {@link #dragListener()} clears it on drop. */
    public void startDrag(Object item) {
        draggedItem = item;
    }

    public Object getDraggedItem() {
        return draggedItem;
    }

    /** The listener to register with the drag source. */
    public DragSourceListener dragListener() {
        return new DragEndHandler(this);
    }

    static Object setDraggedItem(DragController c, Object item) {
        c.draggedItem = item;
        return item;
    }
}
