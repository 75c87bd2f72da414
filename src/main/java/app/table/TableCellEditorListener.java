package app.table;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

/**
 * Forwards cell editor events to its owner.
 */
final class TableCellEditorListener implements CellEditorListener {
    private final EditingController owner;


    TableCellEditorListener(EditingController owner) {
        this.owner = owner;
    }

    /**
     * Tells the owner that the editor has stopped editing.
     *
     * @param e the event received
     */
    public void editingStopped(ChangeEvent e) {
        // Both callbacks ignore the event itself and only notify the owner.
        owner.onEditingStopped();
    }

    /**
     * Tells the owner that the editor has canceled editing.
     *
     * @param e the event received
     */
    public void editingCanceled(ChangeEvent e) {
        owner.onEditingCanceled();
    }

}
