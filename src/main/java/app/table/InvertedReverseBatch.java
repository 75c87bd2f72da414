package app.table;

import app.table.structure.Topology;

/** The elements of an InvertedBatch in reverse order. */
final class InvertedReverseBatch extends ReverseBatch {
  InvertedReverseBatch(GraphContext graph, Topology topology, int condition) {
    super(graph, topology, condition, true);
  }
}
