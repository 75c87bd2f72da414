/*
 * Node boxes are bucketed by grid cell for rectangle queries: add places each node's box in every
 * cell it spans, and query collects the buckets of the cells the rectangle spans, then keeps only
 * nodes that really overlap it.
 */
package app.layout.penalty;

import app.geom.Rectangle2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uniform bucket grid over node boxes: each box is entered into every bucket it covers, and a query
 * looks only at the buckets the query rectangle covers.
 */
class SpatialIndex {
    private final double cellSize;
    private final Map buckets = new HashMap();

    SpatialIndex(double cellSize) {
        // A zero, negative or NaN size becomes 1, so cell() always divides by a positive number.
        this.cellSize = cellSize > 0 ? cellSize : 1;
    }

    void add(Attributes node) {
        // With cellSize 10, a box from x=5 to x=25 enters columns 0, 1 and 2.
        for (int i = cell(node.getMinX()); i <= cell(node.getMaxX()); i++) {
            for (int j = cell(node.getMinY()); j <= cell(node.getMaxY()); j++) {
                Long key = key(i, j);
                List bucket = (List) buckets.get(key);
                if (bucket == null) {
                    bucket = new ArrayList(4);
                    buckets.put(key, bucket);
                }
                bucket.add(node);
            }
        }
    }

    /** All nodes whose closed box meets the closed rectangle, each once. */
    List query(Rectangle2D r) {
        double maxX = r.getX() + r.getWidth();
        double maxY = r.getY() + r.getHeight();
        List result = new ArrayList();
        for (int i = cell(r.getX()); i <= cell(maxX); i++) {
            for (int j = cell(r.getY()); j <= cell(maxY); j++) {
                List bucket = (List) buckets.get(key(i, j));
                for (int k = 0; bucket != null && k < bucket.size(); k++) {
                    Attributes node = (Attributes) bucket.get(k);
                    // Sharing a bucket does not prove overlap, so the exact closed-box test
                    // follows; the contains check drops boxes already met in another bucket.
                    if (!result.contains(node) && node.getMinX() <= maxX && node.getMaxX() >= r.getX()
                        && node.getMinY() <= maxY && node.getMaxY() >= r.getY()) {
                        result.add(node);
                    }
                }
            }
        }
        return result;
    }

    private int cell(double v) {
        // Floor, not a cast alone, so -0.5 falls in cell -1 rather than 0.
        return (int) Math.floor(v / cellSize);
    }

    private static Long key(int i, int j) {
        // j is masked to its low 32 bits so that a negative j cannot overwrite the bits of i.
        return Long.valueOf(((long) i << 32) ^ (j & 0xffffffffL));
    }
}
