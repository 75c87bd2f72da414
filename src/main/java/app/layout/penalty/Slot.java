package app.layout.penalty;

/**
 * A range of coordinates at a fixed position: a horizontal slot spans x at position y, a
 * secondary (vertical) slot spans y at position x.
 */
public class Slot {
    private final Interval range;
    private final double position;
    private final boolean secondary;
    /** The cost the router gives a path through this slot. */
    double cost;

    public Slot(Interval range, double position, boolean secondary) {
        this.range = range;
        this.position = position;
        this.secondary = secondary;
    }

    public Slot(double min, double max, double position, boolean vertical) {
        this(new Interval(min, max), position, vertical);
    }

    public Interval getRange() {
        return range;
    }

    public Interval getInterval() {
        return range;
    }

    public double getPosition() {
        return position;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public boolean isVertical() {
        return secondary;
    }

    public boolean isHorizontal() {
        return !secondary;
    }

    double position() {
        return position;
    }

    double getMin() {
        return range.getMin();
    }

    double getMax() {
        return range.getMax();
    }

    double getCost() {
        return cost;
    }

    /** True when the other slot's range lies within this one's (up to 1e-6), whatever the flags. */
    boolean contains(Slot other) {
        return other.getMin() >= getMin() - 1e-6 && other.getMax() <= getMax() + 1e-6;
    }

    /** True when the ranges share at least the given length, whatever the flags. */
    boolean overlaps(Slot other, double amount) {
        return range.overlapsWithin(other.range, amount);
    }

    /** True for slots of the same orientation with the same range: a straight pass fits both. */
    boolean isAlignedWith(Slot other) {
        return secondary == other.secondary && range.approxEquals(other.range);
    }

    public String toString() {
        return (secondary ? "V" : "H") + range + "@" + position;
    }
}
