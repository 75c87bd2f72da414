/*
 * Replays a recorded press, drag, release and click on the first active mouse handler found for a
 * gesture. The dispatcher attaches the view and controller, and accepts decides whether an event
 * is taken. dispatch deactivates the tool before replaying, so the tool acts once per activation.
 */
package app.table;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * A one-shot tool that replays the mouse events recorded in a gesture
 * on the first active mouse handler.
 */
public class ClickDispatchTool extends ToggleModel implements Tool {

  /**
   * Multi-clicks (any click count other than 1, including 0) and drags are tracked, and single
   * clicks are not; the && pair is grouped before the ||.
   */
  protected boolean isTrackingEvent(PointerEvent e) {
    return e.kind() == MouseEvent.MOUSE_CLICKED &&
           e.clickCount() != 1
      || e.kind() == MouseEvent.MOUSE_DRAGGED;
  }

  public boolean accepts(PointerEvent e) {
    return isTrackingEvent(e);
  }

  public void dispatch(PointerEvent e) {
    deactivate();

    if (isTrackingEvent(e))
      forwardMouseEvents(e);
  }

  /**
   * Both are held only weakly, so this tool does not keep the view or dispatcher reachable; the
   * item is not stored.
   */
  public void attach(ViewCanvas view, ToolDispatcher controller, ChangeEvent2 item) {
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
    ToolDispatcher controller = (ToolDispatcher)controllerRef.get();

    // Returns without effect before attach has run, or once either referent has been collected.
    if (view == null || controller == null) return;

      Object target = e.target();

    if (!(target instanceof Gesture)) return;

    Gesture gesture = (Gesture)target;
    
    MouseHandler handler = null;
    EditMode mode = gesture.first();
    
    // search the gesture's chain for an active mouse handler
    while (mode != null) {
      if (mode.isActive() && mode instanceof MouseHandler) {
        handler = (MouseHandler)mode;
        break;
      } else {
        mode = mode.next();
      }
    }

    // otherwise search the view's items
    if (handler == null) {
      Iterator iter = view.items();

      while (iter.hasNext()) {
        mode = (EditMode)iter.next();
        if (mode.isActive() && mode instanceof MouseHandler) {
          handler = (MouseHandler)mode;
          break;
        }
      }
    }

    // replay press, drag, release and click events in order if there is
    // a handler
    if (handler != null) {
      // The dispatcher is disabled and deactivated while the handler runs; the finally block
      // re-enables it even if a handler call throws.
      controller.setEnabled(false);
      controller.deactivate();
      try {

        // Each event is replayed only if the handler is still active and the event's time is later
        // than the last one replayed. For example, press 100, drag 90 and release 120 replay the
        // press and the release but skip the drag. A click is considered only after a release was
        // replayed.
        if (handler.isActive() &&
            gesture.pressEvent() != null &&
            gesture.pressEvent().getWhen() > 0)
        {
          long lastEventTime = gesture.pressEvent().getWhen();
          handler.mousePressed(gesture.pressEvent());

          if (handler.isActive() && gesture.dragEvent() != null &&
              gesture.dragEvent().getWhen() > lastEventTime)
          {
            lastEventTime = gesture.dragEvent().getWhen();
            handler.mouseDragged(gesture.dragEvent());
          }

          if (handler.isActive() && gesture.releaseEvent() != null &&
              gesture.releaseEvent().getWhen() > lastEventTime)
          {
            lastEventTime = gesture.releaseEvent().getWhen();
            handler.mouseReleased(gesture.releaseEvent());

            if (handler.isActive() && gesture.clickEvent() != null &&
                gesture.clickEvent().getWhen() > lastEventTime)
            {
              handler.mouseClicked(gesture.clickEvent());
            }
          }
        }
      } finally {
        controller.setEnabled(true);
      }
    }
  }

  WeakReference viewRef = new WeakReference(null);
  WeakReference controllerRef = new WeakReference(null);
}
