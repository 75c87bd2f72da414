package app.event;

/**
 * A change of a model, told to its {@link ModelListener}s; the type says what kind of change it was.
 */
public class ModelEvent {

    private final Object source;
    private final int type;

    public ModelEvent(Object source, int type) {
        this.source = source;
        this.type = type;
    }

    public Object getSource() {
        return source;
    }

    public int getType() {
        return type;
    }
}
