package app.layout.penalty;

/**
 * A member of a route candidate, flagged or not.
 */
class SegmentFlag {
    private final boolean set;

    SegmentFlag(boolean set) {
        this.set = set;
    }

    boolean isSet() {
        return set;
    }
}
