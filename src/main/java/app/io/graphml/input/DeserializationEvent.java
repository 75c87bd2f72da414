package app.io.graphml.input;

import org.w3c.dom.Node;

/**
 * Offers one DOM element to a {@link ModelDeserializer}; the result stays null until one reads it.
 */
public class DeserializationEvent {

    private final Node node;
    private final ReadContext context;
    private Object result;

    public DeserializationEvent(Node node, ReadContext context) {
        this.node = node;
        this.context = context;
    }

    public Node getNode() {
        return node;
    }

    public ReadContext getContext() {
        return context;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
