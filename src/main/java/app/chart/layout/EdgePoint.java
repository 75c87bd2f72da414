package app.chart.layout;

import app.base.Edge;
import app.geom.Point;

/**
 * A point on the path of an edge, with an optional tag. Two edge points are
 * equal for the same edge object, equal point values and equal tags.
 */
class EdgePoint {

    private final Edge edge;
    private final Point point;
    private final Object tag;

    EdgePoint(Edge edge, Point point, Object tag){
        this.edge = edge;
        this.point = point;
        this.tag = tag;
    }

    public boolean equals(Object o){
        if(!(o instanceof EdgePoint))
            return false;
        EdgePoint other = (EdgePoint)o;
        return (edge == other.edge) && point.equals(other.point) &&
                ((tag == null) ? (other.tag == null) : tag.equals(other.tag));
    }

    public int hashCode(){
        return 31 * (31 * System.identityHashCode(edge) + point.hashCode()) + ((tag == null) ? 0 : tag.hashCode());
    }
}
