package app.table;

import java.awt.event.MouseEvent;

/**
 * A recorded mouse gesture: the last press, drag, release and click seen, and the chain of modes
 * it belongs to.
 */
public class Gesture {

    private final EditMode first;
    private MouseEvent press;
    private MouseEvent drag;
    private MouseEvent release;
    private MouseEvent click;

    public Gesture(EditMode first) {
        this.first = first;
    }

    /** Keeps the event in the slot of its kind; other kinds are ignored. */
    public void record(MouseEvent e) {
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                press = e;
                break;
            case MouseEvent.MOUSE_DRAGGED:
                drag = e;
                break;
            case MouseEvent.MOUSE_RELEASED:
                release = e;
                break;
            case MouseEvent.MOUSE_CLICKED:
                click = e;
                break;
            default:
                break;
        }
    }

    /** The head of the mode chain, or null. */
    public EditMode first() {
        return first;
    }

    public MouseEvent pressEvent() {
        return press;
    }

    public MouseEvent dragEvent() {
        return drag;
    }

    public MouseEvent releaseEvent() {
        return release;
    }

    public MouseEvent clickEvent() {
        return click;
    }
}
