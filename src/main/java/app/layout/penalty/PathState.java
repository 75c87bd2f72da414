package app.layout.penalty;

class PathState {

    Container container;

    int count;

    final Interval anchor;

    double lowPosition;

    double highPosition;

    /**
     * The anchor is the grid index range when the offset grid fits the interval, otherwise the raw
     * interval. Every state starts with a count of 1.
     */
    PathState(Element node, OffsetGrid offGrid) {
        anchor = offGrid != null && offGrid.fits(node.getInterval(), node.isVertical()) ?
                offGrid.indexRange(node.getInterval(), node.isVertical()) : node.getInterval();
        count = 1;
    }

    PathState(Slot term, OffsetGrid offGrid) {
        Interval rc = term.getInterval();
        // A terminal slot passes the inverse of isHorizontal as the vertical flag.
        anchor = offGrid != null && offGrid.fits(rc, !term.isHorizontal()) ?
                offGrid.indexRange(rc, !term.isHorizontal()) : rc;
        count = 1;
    }
}
