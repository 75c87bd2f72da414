package app.table;

/** The graph of a view under its context name; the members are those of {@link DiagramContext}. */
public class GraphContext extends DiagramContext {
}
