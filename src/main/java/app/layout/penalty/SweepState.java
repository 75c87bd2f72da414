package app.layout.penalty;

/**
 * Link between a registered BendCost and the IntervalSweep of its node. The list of an edge's
 * links is kept in the graph under LayoutModel.sweepKey.
 */
class SweepState {
    private final IntervalSweep sweep;
    private final BendCost cost;

    SweepState(IntervalSweep sweep, BendCost cost) {
        this.sweep = sweep;
        this.cost = cost;
    }

    /** Enters the cost as a segment of the sweep and the spans of its slots as blocked spans. */
    void initialize() {
        sweep.enter(cost);
    }
}
