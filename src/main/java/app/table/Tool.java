package app.table;

import java.awt.Cursor;
import java.awt.EventQueue;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A tool of a {@link ToolDispatcher}: it claims a region of the view, accepts some pointer events and
 * handles them while it is active.
 */
public interface Tool extends ChangeSource {

    /** Binds the tool to a view, its dispatcher and the item under the pointer; nulls unbind it. */
    void attach(ViewCanvas view, ToolDispatcher dispatcher, ChangeEvent2 item);

    boolean containsPoint(double x, double y);

    boolean accepts(PointerEvent e);

    /** The cursor the view shows over this tool, or null for no preference. */
    Cursor cursorFor(PointerEvent e);

    void dispatch(PointerEvent e);

    /**
     * Reports each change of the active state to the listener. Tools are driven on the event
     * dispatch thread, and the report is queued there behind the event being handled: a tool that
     * ends itself inside dispatch still finishes its work with its view attached. A report is
     * delivered only while the tool is still in the state it reports, so a tool ended and begun
     * again in one event is not switched off by the late report of its end. Adding the same
     * listener again replaces the earlier registration.
     */
    default void addListener(ToolActivationListener listener) {
        ActivationBridge bridge = new ActivationBridge(this, listener);
        removeChangeListener(bridge);
        addChangeListener(bridge);
    }

    /** Turns the change events of a tool into activation reports; equal for the same tool and listener. */
    final class ActivationBridge implements ChangeListener {
        private final Tool tool;
        private final ToolActivationListener listener;

        ActivationBridge(Tool tool, ToolActivationListener listener) {
            this.tool = tool;
            this.listener = listener;
        }

        public void stateChanged(ChangeEvent e) {
            final boolean active = tool.isActive();
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    if (tool.isActive() == active) {
                        listener.activationChanged(tool, active);
                    }
                }
            });
        }

        public boolean equals(Object o) {
            return o instanceof ActivationBridge && ((ActivationBridge)o).tool == tool
                && ((ActivationBridge)o).listener == listener;
        }

        public int hashCode() {
            return System.identityHashCode(tool) * 31 + System.identityHashCode(listener);
        }
    }
}
