package app.table;

import app.graph.Feature;
import app.util.Comparators;

/**
 * Pairs a node with a coordinate; entries are ordered by their coordinate.
 */
final class SweepEntry implements Comparable
{
    /**
     * The node of this entry.
     */
    final Feature node;
    /**
     * The coordinate value used to compare this entry with other entries.
     */
    final double coordinate;

    /**
     * Creates an entry.
     * @param coordinate The coordinate value for comparison against other entries.
     * @param node The node of this entry.
     */
    private SweepEntry(final double coordinate, final Feature node)
    {
        this.coordinate = coordinate;
        this.node = node;
    }

    /** The entry for OverlapResolver, whose nodes are graph nodes; the third argument is unused. */
    SweepEntry(final double coordinate, final Object node, final Object unused)
    {
        this(coordinate, (Feature) node);
    }

    /**
     * Orders the entries with respect to their coordinates.
     * Note that the coordinate value may be equal for two entries.
     * @param o The entry to compare with.
     * @return the result of comparing both coordinates
     */
    public int compareTo(final Object o)
    {
        // The node takes no part in the order. Entries with equal coordinates compare as 0, which
        // a sorted set would treat as duplicates.
        return Comparators.compare(coordinate, ((SweepEntry) o).coordinate);
    }

    public String toString()
    {
        return "SweepEntry{" +
          "coordinate=" + coordinate +
          ", node=" + node +
          '}';
    }
}
