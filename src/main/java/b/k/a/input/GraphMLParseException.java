package b.k.a.input;

/**
 * The parse error of the node serializers; one class with {@link app.io.graphml.input.ReadException}.
 */
public class GraphMLParseException extends app.io.graphml.input.ReadException {

    public GraphMLParseException(String message) {
        super(message);
    }

    public GraphMLParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
