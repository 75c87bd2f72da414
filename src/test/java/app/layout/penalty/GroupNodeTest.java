/*
 * Tests the GroupNode tree, the NodePairKey equality and the signs SideOrientation takes from its
 * neighbouring ports. The static `node()` builds a childless GroupNode with the given anchor and
 * the interval R for each of its three ranges. The tests then nest these nodes, attach a group to
 * a container and compare keys and signs.
 */
package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import app.geometry.Vertex;
import app.graph.provider.Anchor;

import java.util.Arrays;

import org.junit.Test;

public class GroupNodeTest {
    /**
     * One interval used for every range of the test nodes.
     */
    private static final Interval R = new Interval(0, 4);

    static GroupNode node(Anchor anchor) {
        return new GroupNode(null, 0, anchor, R, R, R, null);
    }

    /** Children are held, and attaching the group attaches each child with it. */
    @Test
    public void attachesChildrenWithItself() {
        GroupNode c1 = node(Anchor.TOP);
        // Built through the constructor that takes a Vertex, and held by c2, so attaching g
        // reaches two levels down.
        GroupNode nested = new GroupNode(null, 1, new Vertex(3, 5));
        GroupNode c2 = new GroupNode(null, 0, Anchor.LEFT, R, R, R, Arrays.asList(new Object[] {nested}));
        GroupNode g = new GroupNode(null, 0, Anchor.LEFT, R, R, R, Arrays.asList(new Object[] {c1, c2}));
        GroupNode p = node(Anchor.RIGHT);
        assertEquals(2, g.childCount());
        assertSame(c2, g.getChild(1));
        // Attaching g makes p the container of g, of its child c1 and of its grandchild nested.
        g.attachTo(p);
        assertSame(p, g.getContainer());
        assertSame(p, c1.getContainer());
        assertSame(p, nested.getContainer());
    }

    /** The key of an ordered pair of nodes; the router is ignored. */
    @Test
    public void pairKeyKeepsOrder() {
        GroupNode a = node(Anchor.TOP);
        GroupNode b = node(Anchor.TOP);
        NodePairKey ab = new NodePairKey(null, a, b);
        // Only the router differs, yet keys and hash codes match, so equality rests on the ordered
        // pair alone.
        NodePairKey routed = new NodePairKey(new Router(null), a, b);
        assertEquals(ab, routed);
        assertEquals(ab.hashCode(), routed.hashCode());
        // The reversed pair differs, and comparing with null yields false.
        assertFalse(ab.equals(new NodePairKey(null, b, a)));
        assertFalse(ab.equals(null));
    }

    /** Backward and forward signs from the neighbouring ports; a missing port gives 0. */
    @Test
    public void sideOrientationSigns() {
        assertSigns(-1, -1, new SideOrientation(node(Anchor.TOP), node(Anchor.LEFT), node(Anchor.BOTTOM)));
        // With a null first port the forward sign is 0, while the backward sign still follows the
        // other two ports.
        assertSigns(-1, 0, new SideOrientation(null, node(Anchor.TOP), node(Anchor.RIGHT)));
        // With a null last port the backward sign is 0.
        assertSigns(0, 1, new SideOrientation(node(Anchor.BOTTOM), node(Anchor.TOP), null));
    }

    private static void assertSigns(int backward, int forward, SideOrientation o) {
        assertEquals(backward, o.getBackwardSign());
        assertEquals(forward, o.getForwardSign());
    }
}
