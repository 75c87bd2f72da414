package app.io.graphml.output;

/**
 * Thrown when a model cannot be written as GraphML.
 */
public class WriteException extends Exception {

    public WriteException(String message) {
        super(message);
    }

    public WriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
