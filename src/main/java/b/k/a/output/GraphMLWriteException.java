package b.k.a.output;

/**
 * The write error of the node serializers; one class with {@link app.io.graphml.output.WriteException}.
 */
public class GraphMLWriteException extends app.io.graphml.output.WriteException {

    public GraphMLWriteException(String message) {
        super(message);
    }

    public GraphMLWriteException(String message, Throwable cause) {
        super(message, cause);
    }
}
