package app.io.graphml.input;

/**
 * Thrown when GraphML input cannot be read into a model.
 */
public class ReadException extends Exception {

    public ReadException(String message) {
        super(message);
    }

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
