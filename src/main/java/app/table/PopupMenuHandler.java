package app.table;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Ends a popup mode when its menu closes. While the button is still pressed, the end waits for the
 * release: the mode then finishes, and this handler runs the action deferred with
 * {@link PopupMode#setPendingAction} and clears it.
 */
class PopupMenuHandler implements PopupMenuListener, Runnable {

    private final PopupMode mode;

    PopupMenuHandler(PopupMode mode) {
        this.mode = mode;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        closed();
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        closed();
    }

    private void closed() {
        mode.whenFinished(this);
        if (PopupMode.isPressed(mode)) {
            if (PopupMode.getPendingAction(mode) == null) {
                PopupMode.setPendingAction(mode, this);
            }
        } else {
            mode.finishMode();
        }
    }

    /** Runs once the mode has finished: clears the deferred action and runs it. */
    public void run() {
        Runnable action = PopupMode.getPendingAction(mode);
        PopupMode.setPendingAction(mode, null);
        if (action != null && action != this) {
            action.run();
        }
    }
}
