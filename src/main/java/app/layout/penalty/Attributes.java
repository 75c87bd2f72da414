package app.layout.penalty;

/**
 * Routing attributes of a node: its box, the spatial index that holds all nodes of the routing
 * graph, and the node's own IntervalSweep.
 */
class Attributes implements Cell {
    private final double minX;
    private final double minY;
    private final double width;
    private final double height;
    private final SpatialIndex index;
    private IntervalSweep sweep;
    /** Properties of the cell, see PropertyKeys and CellKeys. */
    private final java.util.Map properties = new java.util.HashMap();

    /** Creates the attributes of the box (x, y, width, height) and enters them into the index. */
    Attributes(double x, double y, double width, double height, SpatialIndex index) {
        this.minX = x;
        this.minY = y;
        this.width = width;
        this.height = height;
        this.index = index;
        index.add(this);
    }

    double getMinX() {
        return minX;
    }

    double getMinY() {
        return minY;
    }

    double getMaxX() {
        return minX + width;
    }

    double getMaxY() {
        return minY + height;
    }

    double getWidth() {
        return width;
    }

    double getHeight() {
        return height;
    }

    SpatialIndex getIndex() {
        return index;
    }

    IntervalSweep getSweep() {
        return sweep;
    }

    /** Gives the node its sweep, keeping the clearance from the neighbours on the grid. */
    IntervalSweep createSweep(double clearance, OffsetGrid grid) {
        sweep = new IntervalSweep(this, clearance, grid);
        return sweep;
    }

    Object get(Object key) {
        return getProperty(key);
    }

    public Object getProperty(Object key) {
        return properties.get(key);
    }

    void put(Object key, Object value) {
        properties.put(key, value);
    }

    /** The border of the box on that side as a horizontal slot: ABOVE the top, BELOW the bottom. */
    Slot getSlot(Side side) {
        return new Slot(minX, getMaxX(), side == Side.ABOVE ? minY : getMaxY(), false);
    }
}
