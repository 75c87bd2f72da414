package app.layout;

import app.geom.Insets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A row or column of a layer: a size along its axis, a preferred size, a margin around its
 * children and the nested items it is divided into. An item without children is a leaf that
 * TreeLayout gives its own grid slot.
 */
public abstract class LayerItem {

    private final List children = new ArrayList();
    private final Insets margin = new Insets(0, 0, 0, 0);
    private double size;
    private double preferredSize;

    /**
     * Creates an item whose preferred size is its current size.
     */
    protected LayerItem(double size) {
        this.size = size;
        this.preferredSize = size;
    }

    public int childCount() {
        return children.size();
    }

    /**
     * The nested items, live: add to it to build the tree.
     */
    public Collection children() {
        return children;
    }

    /**
     * The current size along the axis.
     */
    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getPreferredSize() {
        return preferredSize;
    }

    public void setPreferredSize(double size) {
        preferredSize = size;
    }

    /**
     * The space between this item's border and its children, live.
     */
    public Insets margin() {
        return margin;
    }
}
