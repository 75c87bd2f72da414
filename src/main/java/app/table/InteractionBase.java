package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Base of the interaction modes of a view: the view, the last press, pixel to world conversion and
 * the hit test of the view's graph. A mode is active from {@link #activate()} until
 * {@link #finishMode()}.
 */
public class InteractionBase extends MouseAdapter implements MouseHandler {

    /** Half the size of the square, in pixels, within which a point hits an element. */
    public static final double HIT_RADIUS = 3;

    protected MouseEvent lastPressEvent;
    protected ViewContainer view;
    private boolean active;
    private EditMode next;
    private final ArrayList finishActions = new ArrayList();

    public InteractionBase() {
    }

    public InteractionBase(ViewContainer view) {
        this.view = view;
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
    }

    public EditMode next() {
        return next;
    }

    /** Sets the mode that follows this one in its chain. */
    public void setNext(EditMode next) {
        this.next = next;
    }

    /** Runs the action once, when this mode next finishes. */
    void whenFinished(Runnable action) {
        if (!finishActions.contains(action)) {
            finishActions.add(action);
        }
    }

    /** Ends the mode: it becomes inactive and runs the actions waiting for its end. */
    public void finishMode() {
        active = false;
        Object[] actions = finishActions.toArray();
        finishActions.clear();
        for (int i = 0; i < actions.length; i++) {
            ((Runnable)actions[i]).run();
        }
    }

    public void mousePressed(MouseEvent e) {
        lastPressEvent = e;
    }

    public double toWorldX(int x) {
        return view == null ? x : view.toWorldX(x);
    }

    public double toWorldY(int y) {
        return view == null ? y : view.toWorldY(y);
    }

    public GraphContext getGraphContext() {
        return view == null ? null : view.getGraphContext();
    }

    /** The elements of the view's graph at the world point, within {@link #HIT_RADIUS} pixels. */
    public HitInfo hitTest(double x, double y) {
        double zoom = view == null ? 1 : view.getZoom();
        return new HitInfo(getGraphContext(), x, y, HIT_RADIUS / zoom);
    }
}
