package app.table;

import javax.swing.CellEditor;

/**
 * Runs one cell edit at a time: keeps the editor while it edits and the value it gave when it stopped.
 */
public class EditingController {

    private CellEditor editor;
    private Object value;
    private TableCellEditorListener listener;

    /** Listens to the editor until it stops or cancels editing. */
    public void startEditing(CellEditor editor) {
        end();
        this.editor = editor;
        listener = new TableCellEditorListener(this);
        editor.addCellEditorListener(listener);
    }

    public boolean isEditing() {
        return editor != null;
    }

    /** The value of the last edit that stopped normally, or null. */
    public Object getValue() {
        return value;
    }

    void onEditingStopped() {
        if (editor != null) {
            value = editor.getCellEditorValue();
        }
        end();
    }

    void onEditingCanceled() {
        end();
    }

    private void end() {
        if (editor != null) {
            editor.removeCellEditorListener(listener);
            editor = null;
        }
    }
}
