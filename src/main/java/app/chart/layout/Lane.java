package app.chart.layout;

/**
 * One swim lane of a layered drawing.
 */
public class Lane {

    private final int index;

    Lane(int index){
        this.index = index;
    }

    public int index(){
        return index;
    }
}
