/*
 * Holds a path's anchor range, the grid index range when the grid fits the interval and the raw
 * interval otherwise, with count starting at 1; a slot's vertical flag is the negation of
 * isHorizontal.
 */
package app.layout.penalty;

class PathState {

    Container container;

    int count;

    final Interval anchor;

    double lowPosition;

    double highPosition;

    PathState(Element node, OffsetGrid grid) {
        anchor = grid != null && grid.fits(node.getInterval(), node.isVertical()) ?
                grid.indexRange(node.getInterval(), node.isVertical()) : node.getInterval();
        count = 1;
    }

    PathState(Slot slot, OffsetGrid grid) {
        Interval interval = slot.getInterval();
        anchor = grid != null && grid.fits(interval, !slot.isHorizontal()) ?
                grid.indexRange(interval, !slot.isHorizontal()) : interval;
        count = 1;
    }
}
