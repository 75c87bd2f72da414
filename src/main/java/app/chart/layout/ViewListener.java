package app.chart.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered list of layers of a layered drawing. Inserting a layer shifts
 * the later layers, whose indices follow their new positions.
 */
public class ViewListener {

    private final List<Layer> layers = new ArrayList<Layer>();

    public ViewListener(){}

    public int layerCount(){
        return layers.size();
    }

    public Layer layerAt(int index){
        return layers.get(index);
    }

    /**
     * Inserts a new empty layer of the given type at the given index; the
     * index equal to {@link #layerCount()} appends it.
     */
    public Layer insertLayer(byte type, int index){
        Layer layer = new Layer(type);
        layers.add(index, layer);
        for(int ix = index; ix < layers.size(); ix++)
            layers.get(ix).index = ix;
        return layer;
    }
}
