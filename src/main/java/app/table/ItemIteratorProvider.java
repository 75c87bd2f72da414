/*
 * Builds iterators over the nodes and edges of a graph context. The iterator class is chosen from
 * the condition bits, from whether a topology exists for the graph, and from three flags. Both
 * public query methods use one factory that differs only in the reverse request. The flags are
 * read at call time, so a setter affects only iterators created afterwards.
 */
package app.table;

import java.util.Iterator;

import app.table.structure.Topology;

/**
 * This implementation of IteratorProvider creates iterators over the items of a
 * <code>GraphContext</code>.
 * <p>
 * The properties that are offered for configuration are shown here with their default values:
 * </p>
 * <ul>
 *   <li>reversed = false</li>
 *   <li>preferLocal = true</li>
 *   <li>sortEnabled = false</li>
 * </ul>
 */
public class ItemIteratorProvider implements IteratorProvider {

    /**
     * This one shared iterator is returned whenever the condition selects neither nodes nor edges,
     * for example condition 0.
     */
    private static final Iterator EMPTY_ITERATOR = new EmptyIterator();
    private boolean reversed = false;
    private boolean preferLocal = true;
    private boolean sortEnabled = false;

    public boolean getReversed() {
        return reversed;
    }

    public void setReversed(final boolean reversed) {
        this.reversed = reversed;
    }

    public boolean getPreferLocal() {
        return preferLocal;
    }

    public void setPreferLocal(final boolean preferLocal) {
        this.preferLocal = preferLocal;
    }

    public boolean getSortEnabled() {
        return sortEnabled;
    }

    public void setSortEnabled(final boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    public Iterator reverseIterator(final GraphContext graph, final int condition) {
        return createIterator(graph, condition, true);
    }

    public Iterator iterator(final GraphContext graph, final int condition) {
        return createIterator(graph, condition, false);
    }

    // condition bits 0x51 are iterated by NodeStateIterator, bits 0x2e by EdgeStateIterator
    private Iterator createIterator(final GraphContext graph, final int condition, final boolean reverseQuery) {
        final Topology topology = Topology.forGraph(graph);
        // Worked case: for condition 0x03, bit 0x01 falls in the node mask and bit 0x02 falls in
        // the edge mask, so nodes and edges are iterated together.
        if ((condition & 0x51) != 0 && (condition & 0x2e) != 0) {
            // Sorting needs a topology; when there is none, the sort flag is ignored and the
            // combined iterators below are used.
            if (topology != null && sortEnabled) {
                // The provider's reversed flag and the per-call reverse request together pick one
                // of four batch iterators.
                if (reversed) {
                    if (reverseQuery) {
                        return new InvertedReverseBatch(graph, topology, condition);
                    } else {
                        return new InvertedBatch(graph, topology, condition);
                    }
                } else {
                    if (reverseQuery) {
                        return new ReverseBatch(graph, topology, condition);
                    } else {
                        return new Batch(graph, topology, condition);
                    }
                }
            } else if (topology != null && preferLocal) {
                // The combined order flips when exactly one of reversed and the reverse request is
                // set: true with false gives true, true with true gives false.
                return new CombinedIterator(
                        new NodeStateIterator(graph, topology, condition, reverseQuery),
                        new EdgeStateIterator(graph, condition, reverseQuery),
                        reversed ^ reverseQuery);
            } else {
                // With no topology, or with preferLocal off, the node iterator is built without a
                // topology.
                return new CombinedIterator(
                        new NodeStateIterator(graph, condition, reverseQuery),
                        new EdgeStateIterator(graph, condition, reverseQuery),
                        reversed ^ reverseQuery);
            }
        } else if ((condition & 0x51) != 0) {
            if (topology != null && preferLocal) {
                return new NodeStateIterator(graph, topology, condition, reverseQuery);
            } else {
                return new NodeStateIterator(graph, condition, reverseQuery);
            }
        } else if ((condition & 0x2e) != 0) {
            return new EdgeStateIterator(graph, condition, reverseQuery);
        } else {
            return EMPTY_ITERATOR;
        }
    }
}
