/*
 * A layout node that can carry a list of child elements and passes attachment on to them. It also
 * holds an owning container, a selection flag and a weight that other code sets.
 */
package app.layout.penalty;

import app.geometry.Vertex;
import app.graph.Edge;
import app.graph.provider.Anchor;

import java.util.Iterator;
import java.util.List;

public class GroupNode extends BaseNode {
    private List children;
    private Container owner;
    private boolean selected;
    private double weight;

    /**
     * Stores the given list itself, so later changes to that list show up in childCount and
     * getChild.
     */
    public GroupNode(Edge edge, int slot, Anchor anchor, Interval range, Interval rangeCache, Interval parentRange, List children) {
        super(edge, slot, anchor, range, rangeCache, parentRange);
        this.children = children;
    }

    /**
     * Leaves children null: childCount and getChild need the list, while attachTo then attaches
     * only this node.
     */
    public GroupNode(Edge edge, int slot, Vertex parent) {
        super(edge, slot, parent);
    }

    Container getOwner() {
        return this.owner;
    }

    void setOwner(Container owner) {
        this.owner = owner;
    }

    @Override // app.layout.penalty.Container
    public int childCount() {
        return this.children.size();
    }

    @Override // app.layout.penalty.Container
    public Element getChild(int index) {
        return (Element) this.children.get(index);
    }

    @Override // app.layout.penalty.BaseNode, app.layout.penalty.Element
    public void attachTo(Container parent) {
        boolean z = LayoutModel.flag;
        // Attaches this node first, then gives each child the same parent container rather than
        // this node.
        super.attachTo(parent);
        if (this.children != null) {
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                Element child = (Element) it.next();
                child.attachTo(parent);
                if (z) {
                    return;
                }
            }
        }
    }

    double getWeight() {
        return this.weight;
    }

    void setWeight(double weight) {
        this.weight = weight;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
