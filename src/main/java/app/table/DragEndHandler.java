package app.table;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

/**
 * Manages the state of a dragged item.
 */
class DragEndHandler extends DragSourceAdapter {
    private final DragController owner;


    DragEndHandler(DragController owner) {
        this.owner = owner;
    }

    /**
     * Clears the dragged item.
     *
     * @param e drag source drop event
     */
    public void dragDropEnd(DragSourceDropEvent e) {
        // The dragged item is cleared whether the drop succeeded or was rejected.
        DragController.setDraggedItem(owner, null);
    }
}
