package app.chart.layout;

/**
 * The layout data of an edge: its source and target group keys, whether it
 * runs against the layering, and its curve.
 */
public class EdgeData {

    private final Object sourceGroup;
    private final Object targetGroup;
    private final boolean reversed;
    private final CurveInfo curve;

    public EdgeData(Object sourceGroup, Object targetGroup, boolean reversed, CurveInfo curve){
        this.sourceGroup = sourceGroup;
        this.targetGroup = targetGroup;
        this.reversed = reversed;
        this.curve = curve;
    }

    public Object sourceGroup(){
        return sourceGroup;
    }

    public Object targetGroup(){
        return targetGroup;
    }

    public boolean isReversed(){
        return reversed;
    }

    /**
     * Returns the curve of the edge, or <code>null</code> for a straight poly-line.
     */
    public CurveInfo curve(){
        return curve;
    }
}
