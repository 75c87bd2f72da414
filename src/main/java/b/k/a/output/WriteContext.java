package b.k.a.output;

/**
 * The write context of the node serializers; one class with {@link app.io.graphml.output.WriteContext}.
 */
public class WriteContext extends app.io.graphml.output.WriteContext {
}
