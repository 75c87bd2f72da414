package app.chart.layout;

/**
 * The style of an edge curve, identified by its code.
 */
public class CurveStyle {

    /** Rounded corners. */
    public static final CurveStyle ROUNDED = new CurveStyle((byte)1);
    /** Smooth curve through the bends. */
    public static final CurveStyle SMOOTH = new CurveStyle((byte)2);

    private final byte code;

    private CurveStyle(byte code){
        this.code = code;
    }

    public byte code(){
        return code;
    }
}
