package app.layout.penalty;

/**
 * A routed element with a range on one axis that can be attached to a container.
 */
interface Element {
    void attachTo(Container parent);

    Interval getInterval();

    boolean isVertical();
}
