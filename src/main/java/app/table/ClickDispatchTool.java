package app.table;

import java.awt.Cursor;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * A one-shot tool that replays the mouse events recorded in a gesture
 * on the first active mouse handler.
 */
public class ClickDispatchTool extends ToggleModel implements Tool {

  /**
   * Kind 500 counts only when clickCount is not 1, while kind 506 counts at any click count. The
   * && binds before the ||.
   */
  protected boolean isTrackingEvent(PointerEvent e) {
    return e.kind() == 500 &&
           e.clickCount() != 1
      || e.kind() == 506;
  }

  public boolean accepts(PointerEvent e) {
    return isTrackingEvent(e);
  }

  public void dispatch(PointerEvent e) {
    // Deactivates before anything else, so this tool handles exactly one event per activation,
    // even an event it does not track.
    deactivate();

    if (isTrackingEvent(e))
      forwardMouseEvents(e);
  }

  public void attach(ViewCanvas view, ToolDispatcher controller, NodeRealizer item) {
    viewRef = new WeakReference(view);
    controllerRef = new WeakReference(controller);
  }

  public boolean containsPoint(double x, double y) {
    return false;
  }

  public Cursor cursorFor(PointerEvent e) {
    return null;
  }

  protected void forwardMouseEvents(PointerEvent e) {
    ViewCanvas view = (ViewCanvas)viewRef.get();
    ToolDispatcher coord = (ToolDispatcher)controllerRef.get();

    // Either referent may have been collected since attach, or attach may never have run; in both
    // cases nothing is replayed.
    if (view == null || coord == null) return;

      Object sourceItem = e.target();

    if (!(sourceItem instanceof Gesture)) return;

    Gesture ev = (Gesture)sourceItem;
    
    // Handlers in the gesture's own chain take precedence over the view's items. The first active
    // MouseHandler found is used.
    MouseHandler mh = null;
    EditMode feat = ev.first();
    
    // search the gesture's chain for an active mouse handler
    while (feat != null) {
      if (feat.isActive() && feat instanceof MouseHandler) {
        mh = (MouseHandler)feat;
        break;
      } else {
        feat = feat.next();
      }
    }

    // otherwise search the view's items
    if (mh == null) {
      Iterator iter = view.items();

      while (iter.hasNext()) {
        feat = (EditMode)iter.next();
        if (feat.isActive() && feat instanceof MouseHandler) {
          mh = (MouseHandler)feat;
          break;
        }
      }
    }

    // replay press, drag, release and click events in order if there is
    // a handler
    if (mh != null) {
      // The dispatcher is disabled and deactivated while replaying. The finally block re-enables
      // it even if a handler throws, but it stays deactivated.
      coord.setEnabled(false);
      coord.deactivate();
      try {

        // Each step needs the handler to still be active and a timestamp strictly later than the
        // last replayed event. The press also needs a positive time. A click is replayed only
        // after a release.
        if (mh.isActive() &&
            ev.pressEvent() != null &&
            ev.pressEvent().getWhen() > 0)
        {
          long lastEventTime = ev.pressEvent().getWhen();
          mh.mousePressed(ev.pressEvent());

          if (mh.isActive() && ev.dragEvent() != null &&
              ev.dragEvent().getWhen() > lastEventTime)
          {
            lastEventTime = ev.dragEvent().getWhen();
            mh.mouseDragged(ev.dragEvent());
          }

          if (mh.isActive() && ev.releaseEvent() != null &&
              ev.releaseEvent().getWhen() > lastEventTime)
          {
            lastEventTime = ev.releaseEvent().getWhen();
            mh.mouseReleased(ev.releaseEvent());

            if (mh.isActive() && ev.clickEvent() != null &&
                ev.clickEvent().getWhen() > lastEventTime)
            {
              mh.mouseClicked(ev.clickEvent());
            }
          }
        }
      } finally {
        coord.setEnabled(true);
      }
    }
  }

  /**
   * Weak references keep this tool from holding the view or dispatcher alive. Both stay empty
   * until attach.
   */
  WeakReference viewRef = new WeakReference(null);
  WeakReference controllerRef = new WeakReference(null);
}
