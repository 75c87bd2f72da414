package app.chart.layout;

/**
 * The swim lanes of a layered drawing, numbered from 0.
 */
public class Lanes {

    private final Lane[] lanes;

    public Lanes(int count){
        lanes = new Lane[count];
        for(int ix = 0; ix < count; ix++)
            lanes[ix] = new Lane(ix);
    }

    /**
     * Returns the lane with the given index, or <code>null</code> if there is
     * no such lane.
     */
    public Lane laneAt(int index){
        return (index >= 0 && index < lanes.length) ? lanes[index] : null;
    }
}
