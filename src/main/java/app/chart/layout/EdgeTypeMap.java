package app.chart.layout;

import app.base.Edge;
import java.util.HashMap;
import java.util.Map;

/**
 * The edge types of the edges of a layered drawing.
 */
public class EdgeTypeMap {

    private final Map<Object, EdgeType> types = new HashMap<Object, EdgeType>();

    public EdgeTypeMap(){}

    /**
     * Returns the type of the edge, or <code>null</code> if it has none.
     */
    public Object get(Object edge){
        return types.get(edge);
    }

    public void setType(Edge edge, EdgeType type){
        types.put(edge, type);
    }
}
