/*
 * Unit tests that feed small EdgeMap lookups into each provider class and check what comes back.
 * The cases are: the value the lookup holds, or else the queried key itself; data reached through
 * an element mapping; geometry converted by a DataMapper; and rotated port sides. Every test
 * builds its inputs with the provider and map helpers and asserts on direct get calls, so no state
 * is shared between tests.
 */
package app.graph.provider;

import app.base.EdgeMap;
import b.geom.Insets;
import b.geom.Shape;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.*;

public class ProvidersTest {

    /**
     * Builds an EdgeMap from alternating entries, where index k is a key and k + 1 its value. An
     * odd-length array throws ArrayIndexOutOfBoundsException on its last key.
     */
    private static EdgeMap provider(Object[] pairs) {
        EdgeMap map = new EdgeMap();
        for (int k = 0; k < pairs.length; k += 2) {
            map.set(pairs[k], pairs[k + 1]);
        }
        return map;
    }

    /**
     * Raw single-entry HashMap, used both for the model lookup and for the node and edge mappings.
     */
    private static Map map(Object key, Object value) {
        Map map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** The original provider's id, else the holder itself. */
    @Test
    public void defaultId() {
        DefaultIdProvider ids = new DefaultIdProvider(new NodeIdMapping(new HashMap(), new HashMap()),
                provider(new Object[]{"n1", "id7"}));
        assertEquals("id7", ids.get("n1"));
        // new String gives a distinct instance, so assertSame proves the very key object is
        // returned, not an equal interned literal.
        String n2 = new String("n2");
        assertSame(n2, ids.get(n2));
    }

    /** The delegate is asked about the mapped model, else about the holder. */
    @Test
    public void fallbackBool() {
        // "h" maps to model "m", which the lookup marks true; "z" and "y" have no mapping, so the
        // lookup is asked about them directly.
        FallbackBoolProvider p = new FallbackBoolProvider(new BooleanValueSource(map("h", "m"),
                provider(new Object[]{"m", Boolean.TRUE, "z", Boolean.FALSE, "y", Boolean.TRUE})));
        assertTrue(p.getBool("h"));
        assertFalse(p.getBool("z"));
        assertTrue(p.getBool("y"));
    }

    /** The lookup's value, else the holder, also without a lookup. */
    @Test
    public void fallback() {
        assertEquals("b", new FallbackProvider(new FallbackResolver(provider(new Object[]{"a", "b"}))).get("a"));
        assertEquals("c", new FallbackProvider(new FallbackResolver(provider(new Object[0]))).get("c"));
        // A null lookup is accepted and the key comes back unchanged.
        assertEquals("a", new FallbackProvider(new FallbackResolver(null)).get("a"));
    }

    /** Data of the original edge or node; other keys and unmapped elements give null. */
    @Test
    public void mappedElements() {
        app.graph.Graph graph = new app.graph.Graph();
        app.base.Node n1 = graph.createNode();
        app.base.Node n2 = graph.createNode();
        app.base.Edge e1 = graph.createEdge(n1, n2);
        app.base.Edge e2 = graph.createEdge(n2, n1);
        // Node n1 maps to n2 and edge e1 to e2; n2 and e2 have no mapping of their own.
        ElementMapping mapping = new ElementMapping(map(n1, n2), map(e1, e2));
        // With a null data lookup the mapped element itself is returned.
        assertSame(e2, new MappedEdgeDataProvider(mapping, null).get(e1));
        MappedEdgeDataProvider edges = new MappedEdgeDataProvider(mapping, provider(new Object[]{e2, "w"}));
        assertEquals("w", edges.get(e1));
        // e2 is not a key of the edge mapping, and n1 is a node, so both give null.
        assertNull(edges.get(e2));
        assertNull(edges.get(n1));
        MappedNodeDataProvider nodes = new MappedNodeDataProvider(mapping, provider(new Object[]{n2, "v"}));
        assertEquals("v", nodes.get(n1));
        assertSame(n2, new MappedNodeDataProvider(mapping, null).get(n1));
        assertNull(nodes.get(e1));
        assertNull(nodes.get(n2));
    }

    /** Shapes, data items and insets are mapped; other values as each provider specifies. */
    @Test
    public void convertedValues() {
        // Orientation 1 with mirror mask 0; the same mapper is shared by all three providers
        // below.
        DataMapper quarter = new DataMapper((byte) 1, 0);
        EdgeMap values = provider(new Object[]{"s", new Shape(1, 2, 10, 4), "d", new DataItem(1, 2, 3, 4),
                "i", new Insets(1, 2, 3, 4), "t", "txt"});
        Shape s = (Shape) new ResolvedReferenceProvider(quarter, values).get("s");
        // Shape(1, 2, 10, 4) comes out as x -6, y 1, width 4, height 10. Width and height swap,
        // and the numbers fit x' = -(y + height) = -(2 + 4) and y' = x = 1.
        assertArrayEquals(new double[]{-6, 1, 4, 10}, new double[]{s.x, s.y, s.width, s.height}, 0);
        assertEquals("txt", new ResolvedReferenceProvider(quarter, values).get("t"));
        assertNull(new ResolvedReferenceProvider(quarter, values).get("none"));

        DataItem d = (DataItem) new TypedValueProvider(quarter, values).get("d");
        // DataItem(1, 2, 3, 4) comes out as left 4, top 1, right 2, bottom 3, so each side takes
        // the previous side's value in left-top-right-bottom order.
        assertArrayEquals(new double[]{4, 1, 2, 3}, new double[]{d.left, d.top, d.right, d.bottom}, 0);
        // Unlike ResolvedReferenceProvider, which passes "txt" through, this provider gives null
        // for a value that is not a DataItem.
        assertNull(new TypedValueProvider(quarter, values).get("t"));

        Insets i = (Insets) new ValueConverterProvider(quarter, values).get("i");
        assertArrayEquals(new double[]{2, 3, 4, 1}, new double[]{i.top, i.left, i.bottom, i.right}, 0);
        assertNull(new ValueConverterProvider(quarter, values).get("t"));
    }

    /**
     * Runs one side through a RotatedPortProvider under key "p" with the given orientation and
     * mirror mask, and returns the converted side.
     */
    private static PortSide rotate(int orientation, int mirrorMask, PortSide side) {
        EdgeMap sides = new EdgeMap();
        sides.set("p", side);
        return (PortSide) new RotatedPortProvider(new DataMapper((byte) orientation, mirrorMask), sides).get("p");
    }

    /** A quarter turn sends 1 to 4 (mirrored: to 8), keeping the strong flag; plain sides pass through. */
    @Test
    public void rotatedPorts() {
        PortSide north = PortSide.create((byte) 1, true);
        PortSide east = rotate(1, 0, north);
        assertEquals(4, east.getSide());
        assertTrue(east.isStrong());
        // Setting mirror bit 1 << 1 under the same quarter turn gives 8 instead of 4.
        assertEquals(8, rotate(1, 1 << 1, north).getSide());
        // Orientation 0 returns the same instance even with mirror bit 1 set.
        assertSame(north, rotate(0, 1, north));
        assertNull(rotate(1, 0, null));
        PortSide any = PortSide.create((byte) 0, false);
        PortSide unknown = PortSide.create((byte) 3, false);
        assertSame(any, rotate(1, 0, any));
        // Sides 0 and 3 are returned as the same instance, even with mirroring.
        assertSame(unknown, rotate(1, 1 << 1, unknown));
        // Orientation 7 also leaves the side untouched.
        assertSame(north, rotate(7, 0, north));
    }
}
