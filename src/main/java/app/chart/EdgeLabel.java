package app.chart;

/**
 * A label of an edge in a layered drawing, placed at the source end, at the
 * target end or in the middle of its edge.
 */
public class EdgeLabel {

    private final LabelPlacement placement;

    public EdgeLabel(LabelPlacement placement){
        this.placement = placement;
    }

    /**
     * Returns where along its edge the label sits.
     */
    public LabelPlacement placement(){
        return placement;
    }
}
