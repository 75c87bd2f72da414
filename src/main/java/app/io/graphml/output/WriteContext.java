package app.io.graphml.output;

/**
 * Context of a GraphML write run; services (for instance the resource registry) are looked up by
 * class.
 */
public class WriteContext extends app.io.graphml.GraphMLContext {
}
