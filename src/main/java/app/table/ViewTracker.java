package app.table;

/**
 * Keeps an overlay painter on the current view: while active, the overlay moves with each change
 * of the current view (see {@link #viewListener()}).
 */
public class ViewTracker {

    private final Painter overlay;
    private ViewHost currentView;
    private boolean active;

    public ViewTracker(Painter overlay) {
        this.overlay = overlay;
    }

    /** The listener to register where current view changes are announced. */
    public ViewChangeListener viewListener() {
        return new ViewChangeHandler(this);
    }

    /** Shows the overlay on the current view from now on. */
    public void activate() {
        if (!active) {
            active = true;
            attach(currentView);
        }
    }

    /** Removes the overlay from the current view. */
    public void deactivate() {
        if (active) {
            active = false;
            detach(currentView);
        }
    }

    /** Puts the overlay on the view; null is ignored. */
    public void attach(ViewHost view) {
        if (view != null) {
            view.addPainter(overlay);
        }
    }

    /** Takes the overlay off the view; null is ignored. */
    public void detach(ViewHost view) {
        if (view != null) {
            view.removePainter(overlay);
        }
    }

    static boolean isActive(ViewTracker t) {
        return t.active;
    }

    static ViewHost getCurrentView(ViewTracker t) {
        return t.currentView;
    }

    static ViewHost setCurrentView(ViewTracker t, ViewHost view) {
        t.currentView = view;
        return view;
    }
}
