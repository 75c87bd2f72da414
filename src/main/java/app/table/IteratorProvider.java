package app.table;

import java.util.Iterator;

/** Creates iterators over the items of a graph context that meet a condition. */
public interface IteratorProvider {
  Iterator iterator(GraphContext graph, int condition);

  Iterator reverseIterator(GraphContext graph, int condition);
}
