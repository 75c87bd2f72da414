/*
 * Holds an ordered pair of group nodes plus a router; equality and hashing use only the two nodes.
 */
package app.layout.penalty;

final class NodePairKey {
    final GroupNode first;
    final GroupNode second;
    private final Router router;

    public NodePairKey(Router router, GroupNode first, GroupNode second) {
        this.router = router;
        this.first = first;
        this.second = second;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        NodePairKey that = (NodePairKey) other;
        return this.first.equals(that.first) && this.second.equals(that.second);
    }

    public int hashCode() {
        // Order matters: (a, b) and (b, a) are unequal unless a equals b.
        return (31 * this.first.hashCode()) + this.second.hashCode();
    }
}
