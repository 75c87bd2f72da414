/*
 * Tests of the line router, which replaces edges that share a source or target group key with
 * group nodes in new layers, moves their labels, types and lanes onto the replacement edges, then
 * rebuilds the original edges as polylines through those nodes and cuts their corners. Each test
 * places nodes in the layers of vl with node data in pd, adds keyed edges, calls route, names the
 * nodes the router made with group(), and compares the strings from layers(), edges() and path().
 * Graph, layers, data and maps are instance state, and JUnit makes a fresh instance for each test.
 */
package app.chart.layout;

import static org.junit.Assert.*;

import app.base.Edge;
import app.base.EdgeMap;
import app.base.Node;
import app.chart.EdgeLabel;
import app.chart.LabelPlacement;
import app.geom.Point;
import app.graph.provider.Config;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import org.junit.Test;

public class LineRouterTest {

    private final Config g = new Config();
    private final ViewListener vl = new ViewListener();
    private final LayoutData pd = new LayoutData();
    private final LineRouter r = new LineRouter();
    /**
     * Names print in layers() and edges(); nodes made by the router get a name only through
     * group(), so that call must come after route.
     */
    private final Map<Node, String> names = new HashMap<Node, String>();
    /**
     * ba receives the labels the router puts on the new edges, while labels holds the input labels
     * of the original edges.
     */
    private final EdgeMap ba = new EdgeMap();
    private final EdgeMap labels = new EdgeMap();
    /**
     * buildPolylines adds EdgePoint marks here, one for each edge passing a group node shared by
     * two or more edges.
     */
    private final HashSet points = new HashSet();
    private static final CurveInfo ROUND = new CurveInfo(CurveStyle.ROUNDED, 10 * Math.sqrt(2));
    private static final LabelPlacement SRC = LabelPlacement.AT_SOURCE, MID = LabelPlacement.CENTER,
            TGT = LabelPlacement.AT_TARGET;

    /**
     * Appends layers of type 0 until the index exists, so node(..., 2, ...) on an empty view
     * creates layers 0, 1 and 2.
     */
    private Node node(String name, int layer, double y){
        while(vl.layerCount() <= layer)
            vl.insertLayer((byte)0, vl.layerCount());
        Node n = g.createNode();
        vl.layerAt(layer).nodes().add(n);
        // Mutable data, so tests can assign lanes after creating the node.
        pd.setNodeData(n, new MutableNodeData(vl.layerAt(layer), null));
        g.setCenter(n, 0, y);
        names.put(n, name);
        return n;
    }

    /**
     * Group keys may be null for none; the false marks the edge as not reversed, and every edge
     * gets the rounded curve info.
     */
    private Edge edge(Node s, Node t, Object sourceGroup, Object targetGroup){
        Edge e = g.createEdge(s, t);
        pd.setEdgeData(e, new EdgeData(sourceGroup, targetGroup, false, ROUND));
        return e;
    }

    /**
     * types may be null; when given, the router reads the original edges' types from it and writes
     * the types of the new edges into it.
     */
    private void route(EdgeTypeMap types){
        r.routeEdges(g, vl, pd, new ItemFactory(g, pd), ba, labels, types);
    }

    /** Names the nodes of the layer: name, name1, name2... */
    private Node group(int layer, String name){
        Node first = null;
        int ix = 0;
        for(Iterator it = vl.layerAt(layer).nodes().iterator(); it.hasNext(); ix++){
            Node n = (Node)it.next();
            names.put(n, ix == 0 ? name : name + ix);
            first = (first == null) ? n : first;
        }
        return first;
    }

    private String edges(){
        // A sorted set, so the result does not depend on edge order; equal names collapse into one
        // entry.
        TreeSet<String> set = new TreeSet<String>();
        for(app.graph.EdgeCursor c = g.edges(); c.ok(); c.next())
            set.add(names.get(c.edge().source()) + ">" + names.get(c.edge().target()));
        return set.toString();
    }

    /**
     * One "type:names" entry for each layer; in these tests type 2 marks a layer of source group
     * nodes and type 3 a layer of target group nodes.
     */
    private String layers(){
        StringBuilder sb = new StringBuilder();
        for(int ix = 0; ix < vl.layerCount(); ix++){
            sb.append(vl.layerAt(ix).type()).append(':');
            for(Iterator it = vl.layerAt(ix).nodes().iterator(); it.hasNext();)
                sb.append(names.get(it.next()));
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    private static String path(Config g, Edge e){
        StringBuilder sb = new StringBuilder();
        for(Iterator it = g.getPath(e).iterator(); it.hasNext();){
            Point p = (Point)it.next();
            // Rounding to six decimals keeps floating-point noise, such as 49.9999999, from
            // breaking the string comparisons.
            sb.append('(').append(Math.round(p.x * 1e6) / 1e6).append(',').append(Math.round(p.y * 1e6) / 1e6).append(')');
        }
        return sb.toString();
    }

    private static EdgeLabel[] labels(LabelPlacement... places){
        EdgeLabel[] result = new EdgeLabel[places.length];
        for(int ix = 0; ix < places.length; ix++)
            result[ix] = new EdgeLabel(places[ix]);
        return result;
    }

    @Test
    public void l1SourceGroupGoesThroughOneGroupNodeInANewLayerBelow(){
        // a>b and a>c share the source key g, so both go through one node n in a new layer 1, and
        // the layer of b and c moves to index 2.
        Node a = node("a", 0, 0), b = node("b", 1, 100), c = node("c", 1, 100);
        Edge e1 = edge(a, b, "g", null);
        edge(a, c, "g", null);
        route(null);
        group(1, "n");
        assertEquals("0:a 2:n 0:bc", layers());
        assertEquals("[a>n, n>b, n>c]", edges());
        assertFalse(g.containsEdge(e1));
        assertEquals(2, pd.nodeData(b).layer());
    }

    @Test
    public void l2TargetGroupGoesThroughOneGroupNodeAboveAndJoinsSourceGroups(){
        // Both edges share the target key t, so the group node lies in a layer of type 3 directly
        // above c.
        Node a = node("a", 0, 0), b = node("b", 0, 0), c = node("c", 1, 0);
        edge(a, c, null, "t");
        edge(b, c, null, "t");
        route(null);
        group(1, "n");
        assertEquals("0:ab 3:n 0:c", layers());
        assertEquals("[a>n, b>n, n>c]", edges());

        // both keys: source group node, link, target group node; all of kind 1 gives bundled dummies
        LineRouterTest t = new LineRouterTest();
        // A second fixture gives an empty graph; its edge carries both keys, so it passes a source
        // node S and then a target node T.
        Node x = t.node("a", 0, 0), y = t.node("b", 1, 0);
        EdgeTypeMap types = new EdgeTypeMap();
        types.setType(t.edge(x, y, "S", "T"), new EdgeType(1));
        t.route(types);
        Node s = t.group(1, "S"), n = t.group(2, "T");
        assertEquals("0:a 2:S 3:T 0:b", t.layers());
        assertEquals("[S>T, T>b, a>S]", t.edges());
        assertSame(EdgeType.BUNDLED, types.get(s.edgeTo(n)));
        assertSame(EdgeType.BUNDLED, types.get(x.edgeTo(s)));
    }

    @Test
    public void l3LabelsTypesAndLanesMoveOntoTheDummies(){
        Node a = node("a", 0, 0), a2 = node("a2", 0, 0), b = node("b", 1, 0), c = node("c", 1, 0);
        Edge e1 = edge(a, b, "g", null), e2 = edge(a, c, "g", null), e3 = edge(a2, c, "g", null);
        // Of e1 the source-end label goes onto a>n and the target-end and middle labels onto n>b;
        // e2 has only a source-end label, so n>c gets none.
        EdgeLabel[] l1 = labels(SRC, MID, TGT), l2 = labels(SRC);
        labels.set(e1, l1);
        labels.set(e2, l2);
        EdgeTypeMap types = new EdgeTypeMap();
        EdgeType k1 = new EdgeType(1), k0 = new EdgeType(0);
        types.setType(e1, k1);
        types.setType(e2, k0);
        types.setType(e3, k1);
        Lanes lanes = new Lanes(8);
        ((MutableNodeData)pd.nodeData(a)).setLane(lanes.laneAt(5));
        ((MutableNodeData)pd.nodeData(a2)).setLane(lanes.laneAt(7));
        ((MutableNodeData)pd.nodeData(b)).setLane(lanes.laneAt(2));
        ((MutableNodeData)pd.nodeData(c)).setLane(lanes.laneAt(6));
        // The settings are stored with the graph itself as holder, as in the lane test below.
        EdgeMap settings = new EdgeMap();
        settings.set(g, new LayerSettings(true));
        g.addDataProvider(RoutingKeys.LAYER_SETTINGS, settings);
        r.setAxis(lanes);
        route(types);
        Node n = group(1, "n");
        assertArrayEquals(new EdgeLabel[]{l1[0], l2[0]}, (EdgeLabel[])ba.get(a.edgeTo(n)));
        assertArrayEquals(new EdgeLabel[]{l1[2], l1[1]}, (EdgeLabel[])ba.get(n.edgeTo(b)));
        assertNull(ba.get(n.edgeTo(c)));
        // one edge of kind 0: no bundled type, but each per-edge dummy copies its original's type
        assertNull(types.get(a.edgeTo(n)));
        assertSame(k1, types.get(n.edgeTo(b)));
        assertSame(k0, types.get(n.edgeTo(c)));
        // targets in lanes 2 and 6 give 4, raised into the source lanes 5..7
        assertEquals(5, pd.nodeData(n).lane().index());
    }

    @Test
    public void targetPhaseSplitsLabelsAndMergesThemOnASharedLink(){
        // e1 and e2 share both keys; e3 has only the target key, so its only group node is T.
        Node a = node("a", 0, 0), x = node("x", 0, 0), b = node("b", 1, 0), c = node("c", 1, 0);
        Edge e1 = edge(a, b, "S", "T"), e2 = edge(a, c, "S", "T"), e3 = edge(x, c, null, "T");
        // e1 is reversed: its target-end label goes to the source side, its source-end one to the target
        pd.setEdgeData(e1, new EdgeData("S", "T", true, ROUND));
        EdgeLabel[] l1 = labels(SRC, MID, MID, TGT), l2 = labels(MID), l3 = labels(SRC, MID, TGT);
        labels.set(e1, l1);
        labels.set(e2, l2);
        labels.set(e3, l3);
        route(null);
        Node s = group(1, "S"), t = group(2, "T");
        assertArrayEquals(new EdgeLabel[]{l1[3]}, (EdgeLabel[])ba.get(a.edgeTo(s)));
        assertArrayEquals(new EdgeLabel[]{l1[0]}, (EdgeLabel[])ba.get(t.edgeTo(b)));
        // the shared link: new middle labels first, then those already on it in reverse
        assertArrayEquals(new EdgeLabel[]{l2[0], l1[1], l1[2]}, (EdgeLabel[])ba.get(s.edgeTo(t)));
        // no source group: source-end and middle labels go onto the edge into the group node
        assertArrayEquals(new EdgeLabel[]{l3[0], l3[1]}, (EdgeLabel[])ba.get(x.edgeTo(t)));
        assertArrayEquals(new EdgeLabel[]{l3[2]}, (EdgeLabel[])ba.get(t.edgeTo(c)));
    }

    @Test
    public void l4BuildPolylinesRebuildsTheOriginalsThroughTheGroupNodes(){
        // b and c sit 50 to each side of a, below it at y 100.
        Node a = node("a", 0, 0), b = node("b", 1, 100), c = node("c", 1, 100);
        g.setCenter(b, -50, 100);
        g.setCenter(c, 50, 100);
        Edge e1 = edge(a, b, "g", null), e2 = edge(a, c, "g", null);
        // The target point is relative to b; the router carries it onto the new edge n>b, as the
        // first assertion shows.
        g.getLayout(e1).setTargetPoint(new Point(0, -15));
        route(null);
        Node n = group(1, "n");
        g.setCenter(n, 0, 50);
        assertEquals(new Point(0, -15), g.getLayout(n.edgeTo(b)).getTargetPoint());
        g.getLayout(a.edgeTo(n)).setSourcePoint(new Point(0, 15));
        // e1 runs from a's source point (0,15) to n at (0,50), then to b's centre (-50,100) plus
        // (0,-15), giving (-50,85).
        r.buildPolylines(g, vl, pd, points);
        assertEquals("(0.0,15.0)(0.0,50.0)(-50.0,85.0)", path(g, e1));
        assertEquals("(0.0,15.0)(0.0,50.0)(50.0,100.0)", path(g, e2));
        assertEquals(2, points.size());
        assertTrue(points.contains(new EdgePoint(e2, new Point(0, 50), null)));
        // Rebuilding removes the group node and restores the original edges.
        assertFalse(g.containsNode(n));
        assertEquals("[a>b, a>c]", edges());
    }

    @Test
    public void l5SmoothAllCutsTheCornersOfARoutedStep(){
        Node a = node("a", 0, 0), b = node("b", 1, 200);
        g.setCenter(b, 50, 200);
        Edge e = edge(a, b, "g", null);
        route(null);
        Node n = group(1, "n");
        g.setCenter(n, 0, 50);
        // The bends on n>b form a step from x 0 to x 50 at y 100.
        g.getLayout(n.edgeTo(b)).addPoint(0, 100);
        g.getLayout(n.edgeTo(b)).addPoint(50, 100);
        r.buildPolylines(g, vl, pd, points);
        assertEquals("(0.0,0.0)(0.0,50.0)(0.0,100.0)(50.0,100.0)(50.0,200.0)", path(g, e));
        r.smoothAll(g, pd, points, new Spacing(1));
        // Each corner is cut 10 along both legs: (0,100) becomes (0,90) and (10,100), and (50,100)
        // becomes (40,100) and (50,110).
        assertEquals("(0.0,0.0)(0.0,50.0)(0.0,90.0)(10.0,100.0)(40.0,100.0)(50.0,110.0)(50.0,200.0)", path(g, e));
    }

    @Test
    public void l6ClearReleasesTheStateAndKeepsTheAxis(){
        Lanes lanes = new Lanes(2);
        r.setAxis(lanes);
        assertSame(lanes, r.getAxis());
        edge(node("a", 0, 0), node("b", 1, 0), "g", null);
        route(null);
        // clear drops the routing state but keeps the axis, so a later buildPolylines fails with a
        // NullPointerException.
        r.clear(g);
        assertSame(lanes, r.getAxis());
        try{
            r.buildPolylines(g, vl, pd, points);
            fail("state released");
        }catch(NullPointerException expected){
        }
    }

    @Test
    public void edgesThatAreNotBundled(){
        Node a = node("a", 0, 0), b = node("b", 1, 0), c = node("c", 1, 0), d = node("d", 1, 0);
        Node z = node("z", 2, 0);
        // no key, same layer, upward (seen as out-edge of pair 1-2 and as in-edge of pair 0-1)
        edge(a, b, null, null);
        edge(b, c, "g", "t");
        edge(b, a, "g", "t");
        edge(z, b, "g", "t");
        // both ends in node group G
        edge(a, d, "h", null);
        edge(a, c, "h", null);
        Map<Node, Object> groups = new HashMap<Node, Object>();
        groups.put(a, "G");
        groups.put(d, "G");
        groups.put(c, "G");
        EdgeMap grouping = new EdgeMap();
        // The true flag with a, c and d in G keeps a>c and a>d as they are, so no layer is added.
        grouping.set(g, new NodeGrouping(true, groups));
        g.addDataProvider(RoutingKeys.NODE_GROUPING, grouping);
        route(null);
        assertEquals(3, vl.layerCount());
        assertEquals("[a>b, a>c, a>d, b>a, b>c, z>b]", edges());

        // With the flag false the same map no longer prevents bundling, so a>c and a>d go through
        // n.
        grouping.set(g, new NodeGrouping(false, groups));
        route(null);
        group(1, "n");
        assertEquals("[a>b, a>n, b>a, b>c, n>c, n>d, z>b]", edges());
    }

    @Test
    public void groupsOfOneLayerInReverseOrderOfTheirKeys(){
        Node a = node("a", 0, 0), b = node("b", 1, 0), c = node("c", 1, 0);
        edge(a, b, "g1", null);
        edge(a, c, "g2", null);
        route(null);
        group(1, "n");
        // The first node of the new layer, n, serves key g2 (a>c) and n1 serves g1 (a>b).
        assertEquals("0:a 2:nn1 0:bc", layers());
        assertEquals("[a>n, a>n1, n1>b, n>c]", edges());
    }

    @Test
    public void targetGroupsChainOverSeveralLayers(){
        // e spans two layers with both keys, and f shares only its target key T.
        Node a = node("a", 0, 0), x = node("x", 0, 0), y = node("y", 1, 30), c = node("c", 2, 50);
        Edge e = edge(a, c, "S", "T"), f = edge(x, y, null, "T");
        route(null);
        g.setCenter(group(1, "S"), 0, 10);
        g.setCenter(group(2, "T"), 0, 20);
        g.setCenter(group(4, "U"), 0, 40);
        // e needs a second target node U in the layer above c, chained from T, since y's layer
        // lies between T and c.
        assertEquals("0:ax 2:S 3:T 0:y 3:U 0:c", layers());
        assertEquals("[S>T, T>U, T>y, U>c, a>S, x>T]", edges());
        r.buildPolylines(g, vl, pd, points);
        assertEquals("(0.0,0.0)(0.0,10.0)(0.0,20.0)(0.0,40.0)(0.0,50.0)", path(g, e));
        // f leaves x, meets e at T (y 20) and ends at y (y 30).
        assertEquals("(0.0,0.0)(0.0,20.0)(0.0,30.0)", path(g, f));
        // each group holds a single edge, so no point is marked
        assertTrue(points.isEmpty());
    }

    @Test
    public void sourceGroupContinuesInALaterLayerThroughALink(){
        // e and b>d share key S but start in different layers, so a's node P links on to S; b>c
        // shares target key T with e.
        Node a = node("a", 0, 0), b = node("b", 1, 20), c = node("c", 2, 50), d = node("d", 2, 50);
        Edge e = edge(a, c, "S", "T");
        edge(b, d, "S", null);
        edge(b, c, null, "T");
        route(null);
        g.setCenter(group(1, "P"), 0, 10);
        g.setCenter(group(3, "S"), 0, 30);
        g.setCenter(group(4, "T"), 0, 40);
        assertEquals("0:a 2:P 0:b 2:S 3:T 0:cd", layers());
        assertEquals("[P>S, S>T, S>d, T>c, a>P, b>S, b>T]", edges());
        // from P, which has no route for e, the path goes on through the link to S
        r.buildPolylines(g, vl, pd, points);
        assertEquals("(0.0,0.0)(0.0,10.0)(0.0,30.0)(0.0,40.0)(0.0,50.0)", path(g, e));
    }

    @Test
    public void markedPointAboveItsPredecessorIsLowered(){
        // a lies below its group node: a at y 60, n placed at (10,50).
        Node a = node("a", 0, 60), b = node("b", 1, 100), c = node("c", 1, 100);
        Edge e1 = edge(a, b, "g", null);
        edge(a, c, "g", null);
        route(null);
        g.setCenter(group(1, "n"), 10, 50);
        r.buildPolylines(g, vl, pd, points);
        // The point at n keeps its x of 10 but takes a's y of 60, and the marked point records the
        // lowered position.
        assertEquals("(0.0,60.0)(10.0,60.0)(0.0,100.0)", path(g, e1));
        assertTrue(points.contains(new EdgePoint(e1, new Point(10, 60), null)));
    }

    @Test
    public void targetGroupLaneIsTheMiddleOfItsSourcesWithinTheTargets(){
        // Source lanes 1 and 4 have their middle below the only target lane, 3, so the group node
        // takes lane 3.
        Node a = node("a", 0, 0), b = node("b", 0, 0), c = node("c", 1, 0);
        edge(a, c, null, "t");
        edge(b, c, null, "t");
        Lanes lanes = new Lanes(5);
        ((MutableNodeData)pd.nodeData(a)).setLane(lanes.laneAt(1));
        ((MutableNodeData)pd.nodeData(b)).setLane(lanes.laneAt(4));
        ((MutableNodeData)pd.nodeData(c)).setLane(lanes.laneAt(3));
        EdgeMap settings = new EdgeMap();
        settings.set(g, new LayerSettings(true));
        g.addDataProvider(RoutingKeys.LAYER_SETTINGS, settings);
        r.setAxis(lanes);
        route(null);
        assertEquals(3, pd.nodeData(group(1, "n")).lane().index());
    }

    /**
     * The values are x,y pairs: first the source centre, last the target centre, and every pair
     * between them a bend; smoothing runs without routing.
     */
    private String smooth(double... xy){
        Node a = node("a", 0, xy[1]), b = node("b", 1, xy[xy.length - 1]);
        g.setCenter(a, xy[0], xy[1]);
        g.setCenter(b, xy[xy.length - 2], xy[xy.length - 1]);
        Edge e = edge(a, b, null, "t");
        for(int ix = 2; ix + 2 < xy.length; ix += 2)
            g.getLayout(e).addPoint(xy[ix], xy[ix + 1]);
        r.smoothAll(g, pd, points, new Spacing(1));
        String result = path(g, e);
        // Removing both nodes lets one test call this several times on the same graph.
        g.removeNode(a);
        g.removeNode(b);
        return result;
    }

    @Test
    public void smallStepsAreCutByTheRiseOrTheHalfWidth(){
        assertEquals("(0.0,0.0)(0.0,1.0)(4.0,5.0)(16.0,5.0)(20.0,9.0)(20.0,100.0)",
                smooth(0, 0, 0, 5, 20, 5, 20, 100));
        // A width of 20 gives a cut of half the width, 10, at each corner, so the two cut points
        // join into one slope from (0,40) to (20,60).
        assertEquals("(0.0,0.0)(0.0,40.0)(20.0,60.0)(20.0,100.0)", smooth(0, 0, 0, 50, 20, 50, 20, 100));
        // A step at the end of the path keeps its corner.
        assertEquals("(0.0,0.0)(0.0,50.0)(20.0,50.0)", smooth(0, 0, 0, 50, 20, 50));
        // three nearly horizontal points in the last pass keep the corner after the drop
        assertEquals("(0.0,0.0)(0.0,50.0)(40.0,50.0)", smooth(0, 0, 0, 50, 20, 50, 40, 50));
        // a step not followed by a fall keeps its corner
        assertEquals("(0.0,0.0)(0.0,50.0)(50.0,50.0)(80.0,100.0)", smooth(0, 0, 0, 50, 50, 50, 80, 100));
        // a full cut needs a width above 3t and a rise above t (t = 10)
        assertEquals("(0.0,0.0)(0.0,35.0)(30.0,65.0)(30.0,100.0)",
                smooth(0, 0, 0, 50, 30, 50, 30, 100));
        // Width 50 and rise 10 give a cut of 8 at each corner.
        assertEquals("(0.0,0.0)(0.0,2.0)(8.0,10.0)(42.0,10.0)(50.0,18.0)(50.0,100.0)",
                smooth(0, 0, 0, 10, 50, 10, 50, 100));
    }
}
