package app.table;

import app.table.structure.Topology;

/** A Batch that takes its start nodes from the end of the hierarchy order. */
final class InvertedBatch extends Batch {
  InvertedBatch(GraphContext graph, Topology topology, int condition) {
    super(graph, topology, condition, true);
  }
}
