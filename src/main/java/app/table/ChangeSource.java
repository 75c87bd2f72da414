package app.table;

import javax.swing.event.ChangeListener;

/**
 * Something with an enabled flag and an active state whose changes are reported to change listeners.
 */
public interface ChangeSource {

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isActive();

    void activate();

    void deactivate();
}
