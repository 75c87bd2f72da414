package app.io.graphml.input;

/**
 * Reads a model from the children of the event's element and sets it as the event's result.
 */
public interface ModelDeserializer {

    void readChildren(DeserializationEvent event) throws ReadException;
}
