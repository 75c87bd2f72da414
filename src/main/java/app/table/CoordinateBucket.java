package app.table;

import java.util.ArrayList;

import app.util.Comparators;

/**
 * Groups nodes under a common value; buckets are ordered by that value.
 */
final class CoordinateBucket implements Comparable {
    /**A List of nodes in the entry.*/
    final ArrayList nodes = new ArrayList();
    /**The value of the entry.*/
    final double size;

    /**
     * Constructs an empty entry with a given value.
     * @param size Entry value.
     */
    CoordinateBucket(final double size){
        this.size = size;
    }

    public int compareTo(final Object o) {
        final CoordinateBucket entry = (CoordinateBucket) o;
        // Only size is compared, so buckets of equal size compare as 0 even with different nodes.
        // A non-bucket argument throws ClassCastException.
        return Comparators.compare(size, entry.size);
    }

    public String toString(){
        return "Entry{" +
          "nodes=" + nodes +
          ", size=" + size +
          '}';
    }
}
