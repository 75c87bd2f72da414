package app.chart.layout;

import app.base.SelectionSet;

/**
 * One layer of a layered drawing: its type, its nodes in order and its
 * current position in the layer list.
 */
public class Layer {

    private final byte type;
    private final SelectionSet nodes = new SelectionSet();
    /** Kept up to date by {@link ViewListener#insertLayer}. */
    int index;

    Layer(byte type){
        this.type = type;
    }

    /**
     * Returns the type given on insertion, for example 2 for a layer of
     * source group nodes and 3 for one of target group nodes.
     */
    public byte type(){
        return type;
    }

    public SelectionSet nodes(){
        return nodes;
    }

    /**
     * Returns the current position of the layer in its list.
     */
    public int index(){
        return index;
    }
}
