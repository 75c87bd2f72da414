package app.io.graphml.output;

/**
 * Writes the items it recognises and marks their events handled; other items are left alone.
 */
public interface ModelSerializer {

    void serializeModel(SerializationEvent event) throws WriteException;
}
