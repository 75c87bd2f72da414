/*
 * Drains the underlying Batch iteration into a list once, at construction, then serves the
 * elements last to first through its own hasNext and next.
 */
package app.table;

import app.table.structure.Topology;
import java.util.ArrayList;
import java.util.Iterator;

/** The elements of a Batch in reverse order. */
class ReverseBatch extends Batch {
  private final Iterator reversed;

  ReverseBatch(GraphContext graph, Topology topology, int condition) {
    this(graph, topology, condition, false);
  }

  ReverseBatch(GraphContext graph, Topology topology, int condition, boolean inverted) {
    super(graph, topology, condition, inverted);
    ArrayList all = new ArrayList();
    // Calls super.hasNext and super.next because this class's overrides read reversed, which is
    // still null at this point.
    while (super.hasNext()) {
      all.add(super.next());
    }
    reversed = new ReverseListIterator(all);
  }

  public boolean hasNext() {
    return reversed.hasNext();
  }

  public Object next() {
    return reversed.next();
  }
}
