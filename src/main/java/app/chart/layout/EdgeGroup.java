package app.chart.layout;

import app.base.Edge;
import app.base.Node;
import app.base.SelectionSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The edges bundled through one group node of a layered drawing, with the
 * links to the groups of the same key in other layers.
 */
class EdgeGroup {

    final Object key;
    /** The group node. */
    Node node;
    /** The bundled original edges. */
    SelectionSet edges = new SelectionSet();
    /** Edges still waiting for their target group, in the order they were added. */
    List openEdges = new ArrayList();
    /** The members of {@link #openEdges}. */
    Set openEdgeSet = new HashSet();
    /** Original edge to the edge that continues it at the group node. */
    Map routes = new HashMap();
    Edge previousLink;
    Edge nextLink;
    EdgeGroup previous;
    EdgeGroup next;

    EdgeGroup(Object key){
        this.key = key;
    }
}
