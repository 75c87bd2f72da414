/*
 * Ties a model listener to one ModelObserver; the target is read from the owner at every matching
 * event, and other event types do nothing.
 */
package app.table;

import app.event.ModelEvent;
import app.event.ModelListener;

/**
 * Refreshes the owner's target on events of type 4.
 */
class EventForwardingListener implements ModelListener {
    private final ModelObserver owner;

    EventForwardingListener(final ModelObserver owner)
    {
      this.owner = owner;
    }

    public void modelChanged(final ModelEvent event)
    {
      if (event.getType() == 4)
        owner.target.refresh();
    }
}
