package app.layout;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders layers by the number of members on the shared side, largest first. A layer's last
 * member leaves room for the shared slots after it, and those exist only once the larger layers
 * have been placed.
 */
class LayerOrder implements Comparator {

    private final TreeLayout layout;
    private final boolean rowsShared;

    LayerOrder(TreeLayout layout, boolean rowsShared) {
        this.layout = layout;
        this.rowsShared = rowsShared;
    }

    public int compare(Object o1, Object o2) {
        return memberCount(o2) - memberCount(o1);
    }

    private int memberCount(Object layer) {
        Map bounds = rowsShared ? TreeLayout.rowBoundsOf(layout) : TreeLayout.columnBoundsOf(layout);
        return ((SideBounds) bounds.get(layer)).members.size();
    }
}
