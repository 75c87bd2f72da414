package b.k.a.input;

/**
 * The parse context of the node serializers; one class with {@link app.io.graphml.input.ReadContext}.
 */
public class ParseContext extends app.io.graphml.input.ReadContext {
}
