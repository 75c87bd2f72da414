package app.chart;

/**
 * The place of an edge label along its edge: at the source end, at the
 * target end or anywhere in between.
 */
public class LabelPlacement {

    /** Placement at the source end of the edge. */
    public static final LabelPlacement AT_SOURCE = new LabelPlacement(true, false);
    /** Placement at the target end of the edge. */
    public static final LabelPlacement AT_TARGET = new LabelPlacement(false, true);
    /** Placement between the two ends of the edge. */
    public static final LabelPlacement CENTER = new LabelPlacement(false, false);

    private final boolean atSource;
    private final boolean atTarget;

    private LabelPlacement(boolean atSource, boolean atTarget){
        this.atSource = atSource;
        this.atTarget = atTarget;
    }

    public boolean isAtSource(){
        return atSource;
    }

    public boolean isAtTarget(){
        return atTarget;
    }
}
