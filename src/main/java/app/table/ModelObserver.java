package app.table;

import app.event.ModelListener;

/**
 * Keeps a view up to date with a model: the view is refreshed on the model's events of type 4.
 */
public class ModelObserver {

    final ViewCanvas target;

    public ModelObserver(ViewCanvas target) {
        this.target = target;
    }

    /** The listener to register with the model. */
    public ModelListener listener() {
        return new EventForwardingListener(this);
    }
}
