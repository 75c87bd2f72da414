package app.layout.penalty;

import app.graph.provider.Layout;

/**
 * Pairs a layout with a cost; its fields are read through the static accessors.
 */
class TaggedDistance {
    private final Layout owner;
    private final double cost;

    TaggedDistance(Layout owner, double cost) {
        this.owner = owner;
        this.cost = cost;
    }

    static Layout getOwner(TaggedDistance tagged) {
        return tagged.owner;
    }

    static double getCost(TaggedDistance tagged) {
        return tagged.cost;
    }
}
