package app.chart.layout;

/**
 * Scales the distances of a layered drawing by a factor.
 */
public class Spacing {

    private final double factor;

    public Spacing(double factor){
        this.factor = factor;
    }

    public double scale(double distance){
        return distance * factor;
    }
}
