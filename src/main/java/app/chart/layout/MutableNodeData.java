package app.chart.layout;

/**
 * Node data bound to a layer, so that {@link #layer()} follows the layer's
 * position, with a lane that can be changed.
 */
public class MutableNodeData implements NodeData {

    private final Layer layer;
    private Lane lane;

    public MutableNodeData(Layer layer, Lane lane){
        this.layer = layer;
        this.lane = lane;
    }

    public int layer(){
        return layer.index();
    }

    public Lane lane(){
        return lane;
    }

    public void setLane(Lane lane){
        this.lane = lane;
    }
}
