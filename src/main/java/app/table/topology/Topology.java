package app.table.topology;

import app.table.DiagramContext;

/**
 * The group hierarchy of a context (made by DiagramContext.createTopology); the members are those
 * of app.table.grouping.Topology.
 */
public class Topology extends app.table.structure.Topology {

  public Topology(DiagramContext graph) {
    super(graph);
  }

  /** The hierarchy of the context, or null when it has none. */
  public static Topology of(DiagramContext ctx) {
    return ctx.getTopology();
  }
}
