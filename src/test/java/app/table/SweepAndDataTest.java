/*
 * Tests OverlapResolver's sweep, the ordering of SweepEntry and CoordinateBucket, and
 * DelegatingDataProvider. The resolver subclass records each connectOverlap call as text,
 * "from->to horizontal start..end", using the names map that box fills. Each sweep case resets
 * calls first. The last test checks that the provider asks the node map for nodes and the edge map
 * for edges.
 */
package app.table;

import static org.junit.Assert.*;

import app.base.EdgeMap;
import app.base.Node;
import app.graph.Edge;
import app.graph.provider.Config;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SweepAndDataTest {

  final Config cfg = new Config();
  final List calls = new ArrayList();
  /**
   * names is declared after this field but is read only when connectOverlap runs, after
   * construction is complete.
   */
  final OverlapResolver resolver = new OverlapResolver() {
    protected void connectOverlap(app.model.Feature from, app.model.Feature to, boolean horizontal, double start, double end) {
      calls.add(names.get(from) + "->" + names.get(to) + " " + horizontal + " " + start + ".." + end);
    }
  };
  final java.util.Map names = new java.util.HashMap();

  /**
   * Creates a node at (x,y) with size w by h and records its name for the log.
   */
  Node box(String name, double x, double y, double w, double h) {
    Node n = cfg.createNode();
    cfg.setLocation(n, x, y);
    cfg.setSize(n, w, h);
    names.put(n, name);
    return n;
  }

  @Test
  public void overlapResolverReportsNearestBoxesPassedOnTheSweep() {
    List ab = Arrays.asList(new Object[] {box("A", 0, 4, 10, 5), box("B", 20, 2, 10, 4)});
    resolver.resolveOverlaps(cfg, ab, null, true);
    // A spans y 4..9 and B spans y 2..6, so the shared range is 4..6; B lies to the right and is
    // reported toward A.
    assertEquals(Arrays.asList(new Object[] {"B->A true 4.0..6.0"}), calls);


    calls.clear();
    List abc = Arrays.asList(new Object[] {box("A", 0, 0, 10, 10), box("B", 20, 0, 10, 10), box("C", 40, 5, 10, 10)});
    resolver.resolveOverlaps(cfg, abc, null, true);
    // C's range 5..15 meets both A and B on 5..10, but only the nearest box passed, B, is
    // reported.
    assertEquals(Arrays.asList(new Object[] {"B->A true 0.0..10.0", "C->B true 5.0..10.0"}), calls);

    calls.clear();
    // The vertical sweep uses x ranges: A covers 4..9 and B covers 2..6, giving 4..6.
    resolver.resolveOverlaps(cfg, Arrays.asList(new Object[] {box("A", 4, 0, 5, 10), box("B", 2, 20, 4, 10)}), null, false);
    assertEquals(Arrays.asList(new Object[] {"B->A false 4.0..6.0"}), calls);

    calls.clear();
    resolver.resolveOverlaps(cfg, Arrays.asList(new Object[] {box("A", 0, 4, 10, 5), box("B", 5, 2, 10, 4)}), null, true);
    // Here the boxes also overlap along x, and no call is recorded.
    assertTrue(calls.isEmpty());
  }

  @Test
  public void sweepEntriesAndBucketsOrderByValue() {
    Node n1 = cfg.createNode(), n2 = cfg.createNode();
    // Entries compare by coordinate alone; equal coordinates give 0 whatever the nodes.
    assertEquals(-1, new SweepEntry(1.0, n1, null).compareTo(new SweepEntry(2.0, n2, null)));
    assertEquals(0, new SweepEntry(2.0, n1, null).compareTo(new SweepEntry(2.0, n2, null)));
    assertEquals("SweepEntry{coordinate=1.5, node=null}", new SweepEntry(1.5, null, null).toString());

    assertEquals(-1, new CoordinateBucket(2.0).compareTo(new CoordinateBucket(5.0)));
    List buckets = new ArrayList();
    buckets.add(new CoordinateBucket(5));
    buckets.add(new CoordinateBucket(2));
    buckets.add(new CoordinateBucket(3));
    // A null comparator sorts the buckets by their own compareTo, in ascending size.
    app.util.Sorting.sort(buckets, null);
    assertEquals("[Entry{nodes=[], size=2.0}, Entry{nodes=[], size=3.0}, Entry{nodes=[], size=5.0}]", buckets.toString());
    try {
      // Comparing a bucket with a non-bucket throws ClassCastException.
      new CoordinateBucket(1).compareTo("x");
      fail();
    } catch (ClassCastException expected) {
    }
  }

  @Test
  public void delegatingProviderAsksNodeMapForNodesAndEdgeMapForEdges() {
    Node n = cfg.createNode(), m = cfg.createNode();
    Edge e = cfg.createEdge(n, n), f = cfg.createEdge(m, m);
    // The node map is also an EdgeMap, so one map type serves both sides.
    EdgeMap nodes = new EdgeMap(), edges = new EdgeMap();
    nodes.set(n, "N");
    nodes.setInt(m, 3);
    edges.set(e, "E");
    edges.setBool(f, true);
    // The first map answers for nodes and the second for edges.
    DelegatingDataProvider p = new DelegatingDataProvider(nodes, edges);
    assertEquals("N", p.get(n));
    assertEquals("E", p.get(e));
    assertEquals(3, p.getInt(m));
    assertTrue(p.getBool(f));
    // A key that is neither a node nor an edge yields null, or 0.0 for a double.
    assertNull(p.get("other"));
    assertEquals(0.0, p.getDouble("other"), 0);
  }
}
