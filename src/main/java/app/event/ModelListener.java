package app.event;

/**
 * Is told about the changes of a model.
 */
public interface ModelListener {

    void modelChanged(ModelEvent event);
}
