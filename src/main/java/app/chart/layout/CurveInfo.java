package app.chart.layout;

/**
 * The curve of an edge: its style and the radius of its rounded corners.
 */
public class CurveInfo {

    private final CurveStyle style;
    private final double radius;

    public CurveInfo(CurveStyle style, double radius){
        this.style = style;
        this.radius = radius;
    }

    public CurveStyle style(){
        return style;
    }

    public double radius(){
        return radius;
    }
}
