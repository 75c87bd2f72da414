package app.graph.provider;

/**
 * The side of a node at which an edge end or a route piece is anchored.
 */
public enum Anchor {
    LEFT, TOP, RIGHT, BOTTOM;

    /** True for LEFT and RIGHT, the sides that an edge leaves horizontally. */
    public boolean isHorizontal() {
        return this == LEFT || this == RIGHT;
    }
}
