package app.table.structure;

import app.table.DiagramContext;
import app.table.GraphContext;

/** The group hierarchy under its structure name; the members are those of app.table.grouping.Topology. */
public class Topology extends app.table.grouping.Topology {

  protected Topology(DiagramContext graph) {
    super(graph);
  }

  /** The hierarchy of the graph, or null when it has none. */
  public static Topology forGraph(GraphContext graph) {
    return graph == null ? null : graph.getTopology();
  }
}
