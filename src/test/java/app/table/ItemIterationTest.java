/*
 * Checks the iterators over a GraphContext. ItemIteratorProvider picks its iterator from the
 * condition bits and from its sort and reverse settings. ReachableNodeCursor queues one outgoing
 * edge per step into a Batch, and the tests fix the orders of Batch, ReverseBatch and
 * InvertedBatch. ReverseListIterator runs from the end of a list.
 */
package app.table;

import static org.junit.Assert.*;

import app.graph.Edge;
import app.graph.Feature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class ItemIterationTest {

  /**
   * Drains the iterator into a list, in the order it yields.
   */
  static List all(Iterator it) {
    ArrayList list = new ArrayList();
    while (it.hasNext()) {
      list.add(it.next());
    }
    return list;
  }

  @Test
  public void providerChoosesIteratorByConditionBits() {
    GraphContext g = new GraphContext();
    g.createTopology();
    Feature n1 = g.createNode(), n2 = g.createNode();
    Edge e = g.createEdge((app.graph.Node) n1, (app.graph.Node) n2);
    ItemIteratorProvider p = new ItemIteratorProvider();
    // 0x80 sets neither of the low bits used below, and gives the same empty iterator as
    // reverseIterator with no bits set.
    assertSame(p.iterator(g, 0x80), p.reverseIterator(g, 0));
    assertFalse(p.iterator(g, 0x80).hasNext());
    // Bit 0x01 selects nodes and 0x02 selects edges; both together give the combined iterator,
    // which yields nodes in creation order and then edges, and reverseIterator reverses that whole
    // order.
    assertTrue(p.iterator(g, 0x01) instanceof NodeStateIterator);
    assertTrue(p.iterator(g, 0x02) instanceof EdgeStateIterator);
    assertTrue(p.iterator(g, 0x03) instanceof CombinedIterator);
    assertEquals(Arrays.asList(new Object[] {n1, n2, e}), all(p.iterator(g, 0x03)));
    assertEquals(Arrays.asList(new Object[] {e, n2, n1}), all(p.reverseIterator(g, 0x03)));

    // With sorting on, the batch classes replace the plain iterators, and setReversed switches to
    // the inverted batches.
    p.setSortEnabled(true);
    assertSame(Batch.class, p.iterator(g, 0x03).getClass());
    assertSame(ReverseBatch.class, p.reverseIterator(g, 0x03).getClass());
    p.setReversed(true);
    assertSame(InvertedBatch.class, p.iterator(g, 0x03).getClass());
    assertSame(InvertedReverseBatch.class, p.reverseIterator(g, 0x03).getClass());

    // A context with no topology still gets the combined iterator, even with sorting and reversal
    // switched on.
    assertTrue(p.iterator(new GraphContext(), 0x03) instanceof CombinedIterator);
  }

  @Test
  public void reachableNodeCursorFeedsBatchStepByStep() {
    GraphContext g = new GraphContext();
    g.createTopology();
    app.base.Node n = g.createNode(), a = g.createNode(), b = g.createNode();
    // n has an edge to a, a self-loop, and an edge to b.
    Edge na = g.createEdge(n, a), nn = g.createEdge(n, n), nb = g.createEdge(n, b);
    Batch batch = new Batch(g, g.getTopology(), 0x03);
    ReachableNodeCursor cursor = new ReachableNodeCursor(batch, n);
    // The first step queues na and returns false, the second queues nb and returns true; neither
    // step queues the self-loop nn.
    assertFalse(cursor.step());
    assertEquals(Arrays.asList(new Object[] {na}), batch.pending);
    batch.pending.clear();
    assertTrue(cursor.step());
    assertEquals(Arrays.asList(new Object[] {nb}), batch.pending);

    batch = new Batch(g, g.getTopology(), 0x03);
    // With a already marked as visited, the first step skips na and queues nb.
    batch.visited.set(a.index());
    assertTrue(new ReachableNodeCursor(batch, n).step());
    assertEquals(Arrays.asList(new Object[] {nb}), batch.pending);

    // Batch yields n, then each edge followed by its target, with the self-loop last; ReverseBatch
    // yields that order backwards; InvertedBatch yields the nodes in reverse and then the edges in
    // order.
    assertEquals(Arrays.asList(new Object[] {n, na, a, nb, b, nn}), all(new Batch(g, g.getTopology(), 0x03)));
    assertEquals(Arrays.asList(new Object[] {nn, b, nb, a, na, n}), all(new ReverseBatch(g, g.getTopology(), 0x03)));
    assertEquals(Arrays.asList(new Object[] {b, a, n, na, nn, nb}), all(new InvertedBatch(g, g.getTopology(), 0x03)));
  }

  @Test
  public void reverseListIteratorRunsFromTheEnd() {
    ReverseListIterator it = new ReverseListIterator(new ArrayList(Arrays.asList(new Object[] {"a", "b", "c"})));
    assertEquals(Arrays.asList(new Object[] {"c", "b", "a"}), all(it));
    // Once the last element has been returned, next throws NoSuchElementException.
    try {
      it.next();
      fail();
    } catch (NoSuchElementException expected) {
    }
    assertFalse(new ReverseListIterator(new ArrayList()).hasNext());
  }
}
