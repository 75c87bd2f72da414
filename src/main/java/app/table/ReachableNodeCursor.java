package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Feature;

/**
 * Walks the edges at a node and hands them to the owner.
 */
final class ReachableNodeCursor implements Task {
  /**
   * The EdgeCursor we use.
   */
  private final EdgeCursor cursor;
  private final Batch owner;

  /**
   * Constructs a cursor for all edges at the given node.
   *
   * @param node the node to get edges from.
   */
  ReachableNodeCursor(final Batch owner, final Feature node)
  {
    this.owner = owner;
    cursor = node.edges();
    // The cursor is positioned at the first edge once here, and step continues from where it last
    // stopped.
    cursor.toFirst();
  }

  /**
   * Adds edges to the owner as long as it has no pending edges.
   * @return <code>true</code> once all edges at the node have been processed
   */
  public boolean step()
  {
    // The loop stops as soon as the owner has pending edges. Self-loops and edges whose target is
    // already visited are skipped.
    while (cursor.ok() && owner.pending.isEmpty()) {
      final Edge edge = cursor.edge();
      if (!edge.isSelfLoop() && !owner.visited.get(edge.target().index())) {
        owner.addEdge(edge);
      }
      cursor.next();
    }
    // A false result means edges remain, and the caller must call step again.
    return !cursor.ok();
  }
}
