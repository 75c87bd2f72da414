package app.chart.layout;

/**
 * Settings of the layers of a layered drawing.
 */
public class LayerSettings {

    private final boolean lanes;

    public LayerSettings(boolean lanes){
        this.lanes = lanes;
    }

    /**
     * Tells whether the nodes are placed in swim lanes.
     */
    public boolean usesLanes(){
        return lanes;
    }
}
