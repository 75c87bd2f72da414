package app.chart.layout;

/**
 * The type of an edge in a layered drawing. Edges of kind 1 are drawn as
 * bundles.
 */
public class EdgeType {

    /** The type given to the dummy edges of a bundle. */
    public static final EdgeType BUNDLED = new EdgeType(1);

    private final int kind;

    public EdgeType(int kind){
        this.kind = kind;
    }

    public int kind(){
        return kind;
    }
}
