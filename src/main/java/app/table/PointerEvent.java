package app.table;

import java.awt.event.MouseEvent;

/**
 * A pointer event in world coordinates. Its kind is the AWT mouse event id, for example
 * {@link MouseEvent#MOUSE_CLICKED} (500) or {@link MouseEvent#MOUSE_DRAGGED} (506).
 */
public class PointerEvent {

    private final int kind;
    private final double x;
    private final double y;
    private final int clickCount;
    private final Object target;

    public PointerEvent(int kind, double x, double y, int clickCount, Object target) {
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.clickCount = clickCount;
        this.target = target;
    }

    /** The event of a view's mouse event, converted to world coordinates. */
    public PointerEvent(ViewCanvas view, MouseEvent e, Object target) {
        this(e.getID(), view.toWorldX(e.getX()), view.toWorldY(e.getY()), e.getClickCount(), target);
    }

    public int kind() {
        return kind;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public int clickCount() {
        return clickCount;
    }

    /** What the event is about, for example a recorded {@link Gesture}; may be null. */
    public Object target() {
        return target;
    }
}
