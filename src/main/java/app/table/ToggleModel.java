/*
 * Holds an enabled flag and an active flag, and notifies registered ChangeListeners whenever the
 * active flag actually flips. activate and deactivate are idempotent, so repeated calls fire
 * nothing. The enabled flag changes silently and does not gate activation.
 */
package app.table;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class ToggleModel implements ChangeSource {

    private boolean enabled = true;
    private boolean active;
    private ArrayList changeListeners = new ArrayList();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the same field as isEnabled.
     */
    public boolean isEnabledState() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        if (!active) {
            active = true;
            fireStateChanged();
        }
    }

    public void deactivate() {
        if (active) {
            active = false;
            fireStateChanged();
        }
    }

    /**
     * Listeners are copied to an array first, so changes to the list during notification do not
     * disturb the loop; they run from last registered to first and share one ChangeEvent.
     */
    protected void fireStateChanged() {
        boolean flag = ChangeEvent2.controlFlag;
        if (!changeListeners.isEmpty()) {
            ChangeEvent event = new ChangeEvent(this);
            ChangeListener[] listeners = new ChangeListener[changeListeners.size()];
            changeListeners.toArray(listeners);
            int i = listeners.length - 1;
            do {
                if (i < 0) {
                    return;
                }
                listeners[i].stateChanged(event);
                i--;
            } while (!flag);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice; removal drops one
     * occurrence.
     */
    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }
}
