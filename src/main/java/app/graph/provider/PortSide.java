package app.graph.provider;

/**
 * A port-side constraint: the side code 1 (north), 2 (south), 4 (east), 8 (west) or 0 (any
 * side), and whether the constraint is strong.
 */
public class PortSide {

    private final byte side;
    private final boolean strong;

    private PortSide(byte side, boolean strong) {
        this.side = side;
        this.strong = strong;
    }

    public static PortSide create(byte side, boolean strong) {
        return new PortSide(side, strong);
    }

    public byte getSide() {
        return side;
    }

    public boolean isStrong() {
        return strong;
    }

    public boolean isAnySide() {
        return side == 0;
    }
}
