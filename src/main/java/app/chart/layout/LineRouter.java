package app.chart.layout;

import app.base.DataProvider;
import app.base.Edge;
import app.base.EdgeCursor;
import app.base.EdgeMap;
import app.base.ListCell;
import app.base.Node;
import app.base.SelectionCursor;
import app.base.SelectionSet;
import app.graph.provider.Config;
import app.chart.EdgeLabel;
import app.chart.EdgeLayout;
import app.chart.LabelPlacement;
import app.geom.Point;
import app.util.ValueMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bundles edges that share a source or target group.
 *
 * <p>For each pair of neighbouring layers the edges sharing a source group
 * are led through a group node in a new layer below the upper layer, and the
 * edges sharing a target group through a group node in a new layer above the
 * lower layer. Afterwards the poly-lines of the original edges are rebuilt
 * from the routed dummy edges and the group nodes are removed again.
 * Finally, right-angled steps in curved edges can be smoothed.</p>
 */
class LineRouter {

    /**
     * Threshold used to decide if a segment is close enough to vertical /
     * horizontal to be treated as nearly parallel to one axis.
     */
    private static final double RATIO_TOLERANCE = 0.001;

    /**
     * Divides the curve radius when deriving the cut length in smoothSegment.
     */
    private static final double SQRT_TWO = Math.sqrt(2.0);


    private SelectionSet sourceGroups;
    private SelectionSet targetGroups;
    private Map<Node, EdgeGroup> sourceGroupByNode;
    private Map<Node, EdgeGroup> targetGroupByNode;
    private Lanes lanes;


    public LineRouter(){}

    Lanes getAxis(){
        return lanes;
    }
    void setAxis(Lanes value){
        lanes = value;
    }


    /**
     * Tests whether every edge of the group carries an edge type of kind 1.
     */
    private static boolean isAllBundled(EdgeGroup group, EdgeTypeMap edgeTypes){
        // Without edge types no group is all bundled, so the setType calls guarded by allBundled never meet
        // a null map.
        if(edgeTypes == null)
            return false;
        SelectionCursor cursor = group.edges.cursor();
        while(cursor.ok()){
            EdgeType type = (EdgeType)edgeTypes.get(cursor.current());
            if((type == null) || (type.kind() != 1))
                return false;
            cursor.next();
        }
        return true;
    }

    /**
     * Builds the group nodes and the dummy edges for all edges between each
     * pair of neighbouring layers.
     */
    public void routeEdges(Config conf,
                           ViewListener layers,
                           LayoutData data,
                           ItemFactory factory,
                           EdgeMap dummyLabels,
                           ValueMap edgeLabels,
                           EdgeTypeMap edgeTypes){
        DataProvider settingsProvider = conf.getDataProvider(RoutingKeys.LAYER_SETTINGS);
        LayerSettings layerSettings = (settingsProvider != null) ? (LayerSettings)settingsProvider.get(conf) : null;
        // group nodes are assigned to lanes only if lanes are in use
        boolean useLanes = (layerSettings != null) && layerSettings.usesLanes() && (lanes != null);
        NodeGrouping grouping = NodeGrouping.of(conf);
        boolean groupingEnabled = (grouping != null) && grouping.isEnabled();

        sourceGroupByNode = new HashMap<Node, EdgeGroup>();
        targetGroupByNode = new HashMap<Node, EdgeGroup>();

        // original edges in the order they were bundled; hidden at the end
        ArrayList<Edge> toHide = new ArrayList<Edge>(255);
        Set<Edge> toHideSet = new HashSet<Edge>();

        sourceGroups = new SelectionSet();
        targetGroups = new SelectionSet();

        // source groups with edges still waiting for their target group, by key
        Map<Object, EdgeGroup> openSourceGroups = new HashMap<Object, EdgeGroup>();
        // last created target group, by key
        Map<Object, EdgeGroup> lastTargetGroups = new HashMap<Object, EdgeGroup>();
        // groupByKey and grouped are rebuilt for each phase of each pair. grouped keeps the keys
        // in the order they were first seen.
        Map<Object, EdgeGroup> groupByKey = new HashMap<Object, EdgeGroup>();
        ArrayList<EdgeGroup> grouped = new ArrayList<EdgeGroup>(255);

        List<EdgeLabel> upperLabels = new ArrayList<EdgeLabel>();
        List<EdgeLabel> lowerLabels = new ArrayList<EdgeLabel>();
        List<EdgeLabel> middleLabels = new ArrayList<EdgeLabel>();

        for(int layerIndex = 0; layerIndex < layers.layerCount() - 1; layerIndex++){
            Layer upperLayer = layers.layerAt(layerIndex);
            Layer lowerLayer = layers.layerAt(layerIndex + 1);

            groupByKey.clear();
            grouped.clear();

            // edges leaving the upper layer downwards, grouped by source group
            for(ListCell cursor = upperLayer.nodes().firstCell(); cursor != null; cursor = cursor.next()){
                for(Edge edge = ((Node)cursor.value()).firstOutEdge(); edge != null; edge = edge.nextOutEdge()){
                    // Only edges going down to a later layer are bundled, and an enabled node
                    // grouping can exclude edges.
                    if(data.nodeData(edge.target()).layer() > upperLayer.index() && (!groupingEnabled || !grouping.excludes(edge))){
                        Object key = data.edgeData(edge).sourceGroup();
                        if(key != null){
                            EdgeGroup group = groupByKey.get(key);
                            if(group == null){
                                group = new EdgeGroup(key);
                                groupByKey.put(key, group);
                                grouped.add(group);
                            }
                            group.edges.add(edge);
                        }
                    }
                }
            }

            if(groupByKey.size() > 0){
                // Stepping layerIndex past the new layer keeps the lower layer of the pair at
                // layerIndex + 1, so a second insertion lands directly above it. The loop increment
                // then resumes at the old lower layer, and layerCount() is read again on each
                // pass. Example: with both group layers inserted, pair i leaves layerIndex at i +
                // 2, and the next pass starts at i + 3, which is the old layer i + 1.
                layerIndex++;
                Layer groupLayer = layers.insertLayer((byte)2, layerIndex);
                // Groups are handled in reverse of the order in which their keys first appeared in
                // the layer.
                for(int ix = grouped.size() - 1; ix >= 0; ix--){
                    EdgeGroup group = grouped.get(ix);
                    boolean allBundled = isAllBundled(group, edgeTypes);
                    sourceGroups.add(group);
                    Node groupNode = factory.createGroupNode(groupLayer, group.key);
                    group.node = groupNode;
                    sourceGroupByNode.put(groupNode, group);

                    // The new group takes over all open edges of the earlier group node with this
                    // key, and the earlier group keeps none. As a result, openSourceGroups only ever holds
                    // groups that still have open edges.
                    EdgeGroup earlier = openSourceGroups.get(group.key);
                    if(earlier != null){
                        // continue the bundle of the same source group from an earlier layer
                        Edge first = earlier.openEdges.isEmpty() ? null : (Edge)earlier.openEdges.iterator().next();
                        Edge link = factory.createLinkEdge(earlier.node, groupNode, first);
                        if(allBundled)
                            edgeTypes.setType(link, EdgeType.BUNDLED);
                        group.previousLink = link;
                        earlier.nextLink = link;
                        group.previous = earlier;
                        earlier.next = group;
                        for(Edge open : (List<Edge>)earlier.openEdges){
                            if(group.openEdgeSet.add(open))
                                group.openEdges.add(open);
                        }
                        earlier.openEdges.clear();
                        // earlier's open lists become null here. It is replaced in openSourceGroups below,
                        // since group now holds its open edges.
                        earlier.openEdges = null;
                        earlier.openEdgeSet.clear();
                        earlier.openEdgeSet = null;
                    }

                    Lane minSource = null;
                    Lane maxSource = null;
                    Lane minTarget = null;
                    Lane maxTarget = null;

                    Edge lastCreated = null;
                    upperLabels.clear();

                    for(ListCell cursor = group.edges.firstCell(); cursor != null; cursor = cursor.next()){
                        Edge edge = (Edge)cursor.value();
                        boolean reversed = data.edgeData(edge).isReversed();
                        middleLabels.clear();
                        Node source = edge.source();

                        // Edges were collected per source node, so all edges with the same source
                        // are consecutive in group.edges. They share one dummy edge into the group
                        // node, and their source-end labels go onto it once the source changes.
                        if(lastCreated == null || source != lastCreated.source()){
                            if((upperLabels.size() > 0) && (lastCreated != null)){
                                dummyLabels.set(lastCreated, upperLabels.toArray(new EdgeLabel[upperLabels.size()]));
                                upperLabels.clear();
                            }
                            // one edge from each source into the group node
                            lastCreated = factory.createDummyEdge(source, groupNode, edge, true, false);
                            if(allBundled)
                                edgeTypes.setType(lastCreated, EdgeType.BUNDLED);
                            if(useLanes){
                                NodeData nodeData = data.nodeData(source);
                                if(nodeData != null){
                                    Lane lane = nodeData.lane();
                                    if(lane != null){
                                        int laneIndex = lane.index();
                                        if((minSource == null) || (minSource.index() > laneIndex))
                                            minSource = lane;
                                        if((maxSource == null) || (maxSource.index() < laneIndex))
                                            maxSource = lane;
                                    }
                                }
                            }
                        }

                        // middleLabels, upperLabels and lowerLabels fill only when dummyLabels is not null, so the dummyLabels.set calls
                        // guarded by their sizes never meet a null dummyLabels.
                        if(dummyLabels != null){
                            EdgeLabel[] labels = (EdgeLabel[])edgeLabels.get(edge);
                            if((labels != null) && (labels.length > 0)){
                                // Labels at the source end, or at the target end when the edge is
                                // reversed, belong to the shared edge from the source. All other
                                // labels travel on with the edge.
                                for(int j = labels.length - 1; j >= 0; j--){
                                    if((!reversed && labels[j].placement().isAtSource()) ||
                                            (reversed && labels[j].placement().isAtTarget()))
                                        upperLabels.add(labels[j]);
                                    else
                                        middleLabels.add(labels[j]);
                                }
                            }
                        }

                        // An edge with a target group stays open in this group until the target
                        // group phase of this or a later pair links it. openEdgeSet keeps an edge
                        // from being listed twice.
                        if(data.edgeData(edge).targetGroup() == null){
                            // no target group: lead the edge straight from the group node to its target
                            Edge dummy = factory.createDummyEdge(groupNode, edge.target(), edge, false, true);
                            group.routes.put(edge, dummy);
                            if(edgeTypes != null)
                                edgeTypes.setType(dummy, (EdgeType)edgeTypes.get(edge));
                            if(middleLabels.size() > 0)
                                dummyLabels.set(dummy, middleLabels.toArray(new EdgeLabel[middleLabels.size()]));
                        }else if(group.openEdgeSet.add(edge)){
                            group.openEdges.add(edge);
                        }

                        if(useLanes){
                            NodeData nodeData = data.nodeData(edge.target());
                            if(nodeData != null){
                                Lane lane = nodeData.lane();
                                if(lane != null){
                                    int laneIndex = lane.index();
                                    if((minTarget == null) || (minTarget.index() > laneIndex))
                                        minTarget = lane;
                                    if((maxTarget == null) || (maxTarget.index() < laneIndex))
                                        maxTarget = lane;
                                }
                            }
                        }

                        // An edge with both a source and a target group passes here in both
                        // phases, and toHideSet keeps it only once in toHide.
                        if(toHideSet.add(edge))
                            toHide.add(edge);
                    }

                    if((upperLabels.size() > 0) && (lastCreated != null)){
                        dummyLabels.set(lastCreated, upperLabels.toArray(new EdgeLabel[upperLabels.size()]));
                        upperLabels.clear();
                    }

                    if(!group.openEdges.isEmpty())
                        openSourceGroups.put(group.key, group);

                    if(useLanes){
                        // middle of the target lanes, kept within the source lanes
                        int avg;
                        if(minTarget != null){
                            // Example: targets in lanes 2 and 6 give 4, and sources in lanes 5 to
                            // 7 raise it to 5. Without target lanes the lowest source lane is
                            // used, and with neither kind of lane none is set.
                            avg = (minTarget.index() + maxTarget.index()) / 2;
                            if(minSource != null){
                                if(avg < minSource.index())
                                    avg = minSource.index();
                                else if(avg > maxSource.index())
                                    avg = maxSource.index();
                            }
                        }else if(minSource != null)
                            avg = minSource.index();
                        else
                            avg = -1;
                        if(avg > -1){
                            Lane lane = lanes.laneAt(avg);
                            if(lane != null)
                                ((MutableNodeData)data.nodeData(groupNode)).setLane(lane);
                        }
                    }
                }
            }

            groupByKey.clear();
            grouped.clear();

            // edges entering the lower layer from above, grouped by target group
            for(ListCell cursor = lowerLayer.nodes().firstCell(); cursor != null; cursor = cursor.next()){
                for(Edge edge = ((Node)cursor.value()).firstInEdge(); edge != null; edge = edge.nextInEdge()){
                    if(data.nodeData(edge.source()).layer() < lowerLayer.index() && (!groupingEnabled || !grouping.excludes(edge))){
                        Object key = data.edgeData(edge).targetGroup();
                        if(key != null){
                            EdgeGroup group = groupByKey.get(key);
                            if(group == null){
                                group = new EdgeGroup(key);
                                groupByKey.put(key, group);
                                grouped.add(group);
                            }
                            group.edges.add(edge);
                        }
                    }
                }
            }

            if(groupByKey.size() > 0){
                layerIndex++;
                Layer groupLayer = layers.insertLayer((byte)3, layerIndex);
                for(int ix = grouped.size() - 1; ix >= 0; ix--){
                    EdgeGroup group = grouped.get(ix);
                    boolean allBundled = isAllBundled(group, edgeTypes);
                    targetGroups.add(group);
                    Node groupNode = factory.createGroupNode(groupLayer, group.key);
                    group.node = groupNode;
                    targetGroupByNode.put(groupNode, group);

                    // Target groups of the same key in successive pairs are chained through
                    // previous and next. The link edges between them are created only when an edge
                    // with a source group walks through them.
                    EdgeGroup earlier = lastTargetGroups.get(group.key);
                    if(earlier != null){
                        earlier.next = group;
                        group.previous = earlier;
                    }
                    lastTargetGroups.put(group.key, group);

                    Lane minSource = null;
                    Lane maxSource = null;
                    Lane minTarget = null;
                    Lane maxTarget = null;

                    Edge lastCreated = null;
                    lowerLabels.clear();

                    for(ListCell cursor = group.edges.firstCell(); cursor != null; cursor = cursor.next()){
                        middleLabels.clear();
                        // upperLabels is collected per edge here, unlike in the source group phase, because
                        // each edge without a source group gets its own dummy edge.
                        upperLabels.clear();
                        Edge edge = (Edge)cursor.value();
                        boolean reversed = data.edgeData(edge).isReversed();
                        Node target = edge.target();

                        // Edges were collected per target node, so equal targets are consecutive
                        // and share one dummy edge out of the group node. Their target-end labels
                        // are flushed onto it when the target changes.
                        if(lastCreated == null || target != lastCreated.target()){
                            if((lowerLabels.size() > 0) && (lastCreated != null)){
                                dummyLabels.set(lastCreated, lowerLabels.toArray(new EdgeLabel[lowerLabels.size()]));
                                lowerLabels.clear();
                            }
                            // one edge from the group node to each target
                            lastCreated = factory.createDummyEdge(groupNode, target, edge, false, true);
                            if(allBundled)
                                edgeTypes.setType(lastCreated, EdgeType.BUNDLED);
                            if(useLanes){
                                NodeData nodeData = data.nodeData(target);
                                if(nodeData != null){
                                    Lane lane = nodeData.lane();
                                    if(lane != null){
                                        int laneIndex = lane.index();
                                        if((minTarget == null) || (minTarget.index() > laneIndex))
                                            minTarget = lane;
                                        if((maxTarget == null) || (maxTarget.index() < laneIndex))
                                            maxTarget = lane;
                                    }
                                }
                            }
                        }

                        if(dummyLabels != null){
                            EdgeLabel[] labels = (EdgeLabel[])edgeLabels.get(edge);
                            if((labels != null) && (labels.length > 0)){
                                for(int j = labels.length - 1; j >= 0; j--){
                                    LabelPlacement placement = labels[j].placement();
                                    // In this phase labels split three ways. Target-end labels go
                                    // onto the shared edge to the target, and source-end labels
                                    // onto the edge from the source. Middle labels go onto that
                                    // edge or onto the link.
                                    if((!reversed && placement.isAtTarget()) ||
                                            (reversed && placement.isAtSource()))
                                        lowerLabels.add(labels[j]);
                                    else if((!reversed && placement.isAtSource()) ||
                                            (reversed && placement.isAtTarget()))
                                        upperLabels.add(labels[j]);
                                    else
                                        middleLabels.add(labels[j]);
                                }
                            }
                        }

                        Object sourceKey = data.edgeData(edge).sourceGroup();
                        EdgeGroup current = group;
                        if(sourceKey == null){
                            // no source group: lead the edge straight from its source to the group node
                            Edge dummy = factory.createDummyEdge(edge.source(), current.node, edge, true, false);
                            if(edgeTypes != null)
                                edgeTypes.setType(dummy, (EdgeType)edgeTypes.get(edge));
                            current.routes.put(edge, dummy);
                            if(middleLabels.size() > 0){
                                // Without a source group the whole upper part is one edge, so
                                // source-end labels come first and middle labels follow them.
                                if(upperLabels.size() > 0){
                                    upperLabels.addAll(middleLabels);
                                    dummyLabels.set(dummy, upperLabels.toArray(new EdgeLabel[upperLabels.size()]));
                                }else
                                    dummyLabels.set(dummy, middleLabels.toArray(new EdgeLabel[middleLabels.size()]));
                            }else if(upperLabels.size() > 0)
                                dummyLabels.set(dummy, upperLabels.toArray(new EdgeLabel[upperLabels.size()]));
                        }else{
                            // join the open source group: walk up the chain of target groups
                            // until the layer of the source group node is reached
                            EdgeGroup sourceGroup = openSourceGroups.get(sourceKey);
                            int sourceLayer = data.nodeData(sourceGroup.node).layer();
                            while(current.previous != null){
                                if(data.nodeData(current.previous.node).layer() <= sourceLayer)
                                    break;
                                if(current.previousLink == null){
                                    current.previousLink = current.previous.nextLink =
                                            factory.createLinkEdge(current.previous.node, current.node, edge);
                                    if(allBundled)
                                        edgeTypes.setType(current.previousLink, EdgeType.BUNDLED);
                                }
                                current = current.previous;
                            }

                            // Edges of the same source group that join the same target group share
                            // one link edge, and the middle labels of each are added to it.
                            Edge link = sourceGroup.node.edgeTo(current.node);
                            if(link == null){
                                link = factory.createLinkEdge(sourceGroup.node, current.node, edge);
                                if(allBundled)
                                    edgeTypes.setType(link, EdgeType.BUNDLED);
                                if(middleLabels.size() > 0)
                                    dummyLabels.set(link, middleLabels.toArray(new EdgeLabel[middleLabels.size()]));
                            }else if(middleLabels.size() > 0){
                                // New middle labels come first, followed by the labels already on
                                // the link in reverse order.
                                EdgeLabel[] labels = (EdgeLabel[])dummyLabels.get(link);
                                if(labels != null){
                                    for(int j = labels.length - 1; j >= 0; j--)
                                        middleLabels.add(labels[j]);
                                }
                                dummyLabels.set(link, middleLabels.toArray(new EdgeLabel[middleLabels.size()]));
                            }

                            sourceGroup.routes.put(edge, link);
                            current.routes.put(edge, link);
                            sourceGroup.openEdges.remove(edge);
                            sourceGroup.openEdgeSet.remove(edge);
                            // Dropping the group once it is empty keeps every openSourceGroups entry with at
                            // least one open edge.
                            if(sourceGroup.openEdges.isEmpty())
                                openSourceGroups.remove(sourceKey);
                        }

                        if(useLanes){
                            NodeData nodeData = data.nodeData(edge.source());
                            if(nodeData != null){
                                Lane lane = nodeData.lane();
                                if(lane != null){
                                    int laneIndex = lane.index();
                                    if((minSource == null) || (minSource.index() > laneIndex))
                                        minSource = lane;
                                    if((maxSource == null) || (maxSource.index() < laneIndex))
                                        maxSource = lane;
                                }
                            }
                        }

                        if(toHideSet.add(edge))
                            toHide.add(edge);
                    }

                    if((lowerLabels.size() > 0) && (lastCreated != null)){
                        dummyLabels.set(lastCreated, lowerLabels.toArray(new EdgeLabel[lowerLabels.size()]));
                        lowerLabels.clear();
                    }

                    if(useLanes){
                        // middle of the source lanes, kept within the target lanes
                        int avg;
                        if(minSource != null){
                            // Mirror of the source group case. Example: sources in lanes 1 and 4
                            // give 2, and targets in lanes 3 to 5 raise it to 3.
                            avg = (minSource.index() + maxSource.index()) / 2;
                            if(minTarget != null){
                                if(avg < minTarget.index())
                                    avg = minTarget.index();
                                else if(avg > maxTarget.index())
                                    avg = maxTarget.index();
                            }
                        }else if(minTarget != null)
                            avg = minTarget.index();
                        else
                            avg = -1;
                        if(avg > -1){
                            Lane lane = lanes.laneAt(avg);
                            if(lane != null)
                                ((MutableNodeData)data.nodeData(groupNode)).setLane(lane);
                        }
                    }
                }
            }
        }

        // The original edges are hidden only after all pairs are done, since the loops above still
        // read them. buildPolylines reinserts them.
        for(int ix = toHide.size() - 1; ix >= 0; ix--)
            conf.hideEdge(toHide.get(ix));
    }

    /**
     * Tests whether the edge carries curve information of kind 1 or 2.
     */
    private static boolean hasCurveKind(LayoutData data, Edge edge){
        if((data != null) && (data.edgeData(edge) != null) && (data.edgeData(edge).curve() != null)){
            byte kind = data.edgeData(edge).curve().style().code();
            return (kind == 1) || (kind == 2);
        }
        return false;
    }

    /**
     * Returns the radius of the curve associated with the edge, or 0.
     */
    private static double curveRadius(LayoutData data, Edge edge){
        if((data != null) && (data.edgeData(edge) != null) && (data.edgeData(edge).curve() != null))
            return data.edgeData(edge).curve().radius();
        return 0.0;
    }

    /**
     * Rebuilds the paths of the original edges from the dummy edges created
     * by {@link #routeEdges} and removes the group nodes again.
     */
    public void buildPolylines(Config conf,
                               ViewListener layers,
                               LayoutData data,
                               HashSet markedPoints){
        List<Point> coords = new ArrayList<Point>(50);

        // source groups: from the source over the group nodes to the target
        for(ListCell nodeCursor = sourceGroups.firstCell(); nodeCursor != null; nodeCursor = nodeCursor.next()){
            EdgeGroup group = (EdgeGroup)nodeCursor.value();
            for(ListCell edgeCursor = group.edges.firstCell(); edgeCursor != null; edgeCursor = edgeCursor.next()){
                Edge original = (Edge)edgeCursor.value();
                EdgeLayout path;
                // A hidden original edge comes back without bends. An edge already reinserted by
                // the forward pass keeps the path built there.
                if(!conf.containsEdge(original)){
                    conf.reinsertEdge(original);
                    path = conf.getLayout(original);
                    path.clearPoints();
                }else
                    path = conf.getLayout(original);

                // Starts at the dummy edge from the original source into the group node. It then
                // follows routes and links downwards until the original target is reached or no
                // further group node follows.
                Edge dummy = group.node.edgeFrom(original.source());
                coords.clear();
                while(dummy != null){
                    EdgeLayout dummyLayout = conf.getLayout(dummy);
                    // At an original end, the port point of the dummy edge becomes the port of the
                    // original edge. At a group node, the node's point becomes a bend.
                    if(dummy.source() == original.source()){
                        path.setSourcePoint(dummyLayout.getSourcePoint());
                    }else{
                        Point bend = conf.sourcePoint(dummy);
                        coords.add(bend);
                        // Points are marked only for groups of more than one edge. The marks drive
                        // the lifting below and the corner rounding in smoothSegment.
                        if(group.edges.size() > 1)
                            markedPoints.add(new EdgePoint(original, bend, null));
                    }
                    for(int ix = 0; ix < dummyLayout.pointCount(); ix++)
                        coords.add(dummyLayout.getPoint(ix));
                    if(dummy.target() == original.target()){
                        path.setTargetPoint(dummyLayout.getTargetPoint());
                    }else{
                        Point bend = conf.targetPoint(dummy);
                        coords.add(bend);
                        if(group.edges.size() > 1)
                            markedPoints.add(new EdgePoint(original, bend, null));
                    }
                    dummy = findEdgeBelow(dummy.target(), original);
                }

                Point previous = conf.sourcePoint(original);
                for(int ix = 0; ix < coords.size(); ix++){
                    Point point = coords.get(ix);
                    // a marked point must not lie above the previous one
                    if(markedPoints.contains(new EdgePoint(original, point, null)) && (point.y < previous.y)){
                        point = new Point(point.x, previous.y);
                        markedPoints.add(new EdgePoint(original, point, null));
                    }
                    if(!previous.equals(point))
                        path.addPoint(point.x, point.y);
                    previous = point;
                }
            }
        }

        // target groups: from the target backwards over the group nodes to the source
        for(ListCell nodeCursor = targetGroups.firstCell(); nodeCursor != null; nodeCursor = nodeCursor.next()){
            EdgeGroup group = (EdgeGroup)nodeCursor.value();
            for(ListCell edgeCursor = group.edges.firstCell(); edgeCursor != null; edgeCursor = edgeCursor.next()){
                Edge original = (Edge)edgeCursor.value();
                EdgeLayout path;
                if(!conf.containsEdge(original)){
                    conf.reinsertEdge(original);
                    path = conf.getLayout(original);
                    path.clearPoints();
                }else
                    path = conf.getLayout(original);

                Edge dummy = group.node.edgeTo(original.target());
                coords.clear();
                while(dummy != null){
                    EdgeLayout dummyLayout = conf.getLayout(dummy);
                    if(dummy.target() == original.target()){
                        path.setTargetPoint(dummyLayout.getTargetPoint());
                    }else{
                        Point bend = conf.targetPoint(dummy);
                        coords.add(bend);
                        if(group.edges.size() > 1)
                            markedPoints.add(new EdgePoint(original, bend, null));
                    }
                    // Walking from the target upwards, bends are taken in reverse. The list is
                    // then read back from its end, so the path runs from source to target.
                    for(int ix = dummyLayout.pointCount() - 1; ix >= 0; ix--)
                        coords.add(dummyLayout.getPoint(ix));
                    if(dummy.source() == original.source()){
                        path.setSourcePoint(dummyLayout.getSourcePoint());
                    }else{
                        Point bend = conf.sourcePoint(dummy);
                        coords.add(bend);
                        if(group.edges.size() > 1)
                            markedPoints.add(new EdgePoint(original, bend, null));
                    }
                    dummy = findEdgeAbove(dummy.source(), original);
                }

                // An edge that also has a source group already holds the path down to the target
                // group node from the forward pass, so its last point is where this pass
                // continues. For every other edge the source point is the start.
                Point previous = path.pointCount() > 0 ? path.getPoint(path.pointCount() - 1) : conf.sourcePoint(original);
                for(int ix = coords.size() - 1; ix >= 0; ix--){
                    Point point = coords.get(ix);
                    // a marked point must not lie above the previous one
                    if(markedPoints.contains(new EdgePoint(original, point, null)) && (point.y < previous.y)){
                        point = new Point(point.x, previous.y);
                        markedPoints.add(new EdgePoint(original, point, null));
                    }
                    // Skips a point equal to the previous one, such as the target group node
                    // centre, which both passes add for an edge with both kinds of group.
                    if(!previous.equals(point))
                        path.addPoint(point.x, point.y);
                    previous = point;
                }
            }
        }

        // remove the group nodes
        for(ListCell nodeCursor = sourceGroups.firstCell(); nodeCursor != null; nodeCursor = nodeCursor.next()){
            Node groupNode = ((EdgeGroup)nodeCursor.value()).node;
            if(conf.containsNode(groupNode))
                conf.removeNode(groupNode);
        }
        for(ListCell nodeCursor = targetGroups.firstCell(); nodeCursor != null; nodeCursor = nodeCursor.next()){
            Node groupNode = ((EdgeGroup)nodeCursor.value()).node;
            if(conf.containsNode(groupNode))
                conf.removeNode(groupNode);
        }
    }

    private static boolean isRisingSegment(Point p1, Point p2){
        return isNearlyVertical(p1, p2) && (p1.y > p2.y);
    }

    private static boolean isFallingSegment(Point p1, Point p2){
        return isNearlyVertical(p1, p2) && (p1.y < p2.y);
    }

    private static boolean isNearlyVertical(Point p1, Point p2){
        double dx = Math.abs(p1.getX() - p2.getX());
        double dy = Math.abs(p1.getY() - p2.getY());

        // dx < dy implies dy > 0, so the division is defined, and equal points are neither
        // vertical nor horizontal. Example: dx 0.05 and dy 100 give 0.0005, which counts as nearly
        // vertical.
        return (dx < dy) && ((dx / dy) < RATIO_TOLERANCE);
    }

    private static boolean isNearlyHorizontal(Point p1, Point p2){
        double dx = Math.abs(p1.getX() - p2.getX());
        double dy = Math.abs(p1.getY() - p2.getY());

        return (dx > dy) && ((dy / dx) < RATIO_TOLERANCE);
    }

    /**
     * Smooths the bundled edges that carry curve information.
     */
    public void smoothAll(Config conf,
                          LayoutData data,
                          HashSet markedPoints,
                          Spacing spacing){
        EdgeCursor cursor = conf.edges();
        while(cursor.ok()){
            Edge edge = cursor.edge();
            EdgeData edgeData = data.edgeData(edge);
            // Only grouped edges between different layers with curve kind 1 or 2 are rounded.
            if(!edge.isSelfLoop() && !sameLayer(edge, data) &&
                    ((edgeData.sourceGroup() != null) || (edgeData.targetGroup() != null)) &&
                    hasCurveKind(data, edge))
                smoothSegment(edge, conf, data, markedPoints, spacing);
            cursor.next();
        }
    }

    /**
     * Tests whether source and target of the edge reside on the same layer.
     */
    private static boolean sameLayer(Edge edge, LayoutData data){
        return data.nodeData(edge.source()).layer() == data.nodeData(edge.target()).layer();
    }

    private static void addPoint(SelectionSet coords, Point p){
        // A repeat of the last point is dropped.
        if(coords.isEmpty() || !coords.last().equals(p))
            coords.add(p);
    }

    private static void addCoordinate(SelectionSet coords, double x, double y){
        Point last = (Point)coords.last();
        if((last == null) || (last.x != x) || (last.y != y))
            coords.add(new Point(x, y));
    }

    /**
     * Tests whether the edge carries curve information of kind 1 or 2.
     */
    private static boolean isCurved(Edge edge, LayoutData data){
        if((data != null) && (data.edgeData(edge) != null) && (data.edgeData(edge).curve() != null)){
            byte kind = data.edgeData(edge).curve().style().code();
            return (kind == 1) || (kind == 2);
        }
        return false;
    }

    /**
     * Rounds the steps of the edge path: a vertical segment followed by a
     * horizontal and another vertical one gets its corners cut.
     */
    private static void smoothSegment(Edge edge,
                                      Config conf,
                                      LayoutData data,
                                      HashSet markedPoints,
                                      Spacing spacing){
        SelectionSet path = conf.getPath(edge);
        // Fewer than four points leave no step to round, so the path is kept unchanged.
        if(path.size() < 4)
            return;

        Point[] pts = (Point[])path.toArray(new Point[path.size()]);
        boolean curved = isCurved(edge, data);
        // Example: a radius of 14.14 gives 10 before the spacing scales it.
        double cornerCut = spacing.scale(curveRadius(data, edge) / SQRT_TWO);
        SelectionSet smoothed = new SelectionSet();
        Point last = pts[0];
        Point corner = null;
        boolean keepCorner = false;

        for(int i = 1; i + 2 < pts.length; i++){
            Point p0 = keepCorner ? corner : pts[i];
            Point p1 = pts[i + 1];
            Point p2 = pts[i + 2];
            keepCorner = false;

            // Vertical runs are copied, and last is the last point kept.
            if(isNearlyVertical(last, p0) && isNearlyVertical(p0, p1)){
                if(isFallingSegment(last, p0) && isFallingSegment(p0, p1)){
                    addPoint(smoothed, last);
                    last = p0;
                }else if(isFallingSegment(last, p0) && isRisingSegment(p0, p1)){
                    addPoint(smoothed, last);
                }
            }else if(isNearlyHorizontal(p0, p1) && isNearlyHorizontal(p1, p2)){
                // keep the corner for the next step
                corner = p0;
                // The next pass reuses p0, so the middle of three nearly horizontal points is
                // dropped.
                keepCorner = true;
            }else if((curved ||
                    markedPoints.contains(new EdgePoint(edge, p0, null)) ||
                    markedPoints.contains(new EdgePoint(edge, p1, null))) &&
                    isFallingSegment(last, p0) && isNearlyHorizontal(p0, p1)){
                // A rise followed by a fall after the horizontal is skipped, and the step is
                // treated as one fall from p1 to the point after.
                Point p3 = (i + 3 < pts.length) ? pts[i + 3] : null;
                if(isRisingSegment(p1, p2) && (p3 != null) && isFallingSegment(p2, p3)){
                    p2 = p3;
                    i++;
                }

                if(isFallingSegment(p1, p2)){
                    double width = Math.abs(p0.x - p1.x);
                    double height = Math.abs(last.y - p0.y);
                    // A full cut needs room for two corners on the horizontal and one above.
                    // Example: cornerCut 10, last (0, 40), p0 (0, 100) and p1 (50, 100) pass, since
                    // 50 > 30 and 60 > 10. This gives (0, 90), (10, 100), (40, 100) and a new last
                    // at (50, 110).
                    if((width > 3.0 * cornerCut) && (height > cornerCut)){
                        addPoint(smoothed, last);
                        addCoordinate(smoothed, p0.x, p0.y - cornerCut);
                        if(p0.x < p1.x){
                            addCoordinate(smoothed, p0.x + cornerCut, p0.y);
                            addCoordinate(smoothed, p1.x - cornerCut, p1.y);
                        }else{
                            addCoordinate(smoothed, p0.x - cornerCut, p0.y);
                            addCoordinate(smoothed, p1.x + cornerCut, p1.y);
                        }
                        last = new Point(p1.x, p1.y + cornerCut);
                        addPoint(smoothed, last);
                    }else{
                        // Otherwise corners are cut by half the horizontal length, or by 80% of
                        // the rise when the rise is smaller. Example: width 20 and rise 5 give a
                        // cut of 4.
                        double halfWidth = width / 2.0;
                        addPoint(smoothed, last);
                        double rise = Math.abs(last.y - p0.y);
                        if(halfWidth > rise){
                            double cut = rise * 0.8;
                            addCoordinate(smoothed, p0.x, p0.y - cut);
                            if(p0.x < p1.x){
                                addCoordinate(smoothed, p0.x + cut, p0.y);
                                addCoordinate(smoothed, p1.x - cut, p1.y);
                            }else{
                                addCoordinate(smoothed, p0.x - cut, p0.y);
                                addCoordinate(smoothed, p1.x + cut, p1.y);
                            }
                            last = new Point(p1.x, p1.y + cut);
                            addPoint(smoothed, last);
                        }else{
                            // Here the two cuts meet in the middle, so the horizontal becomes a
                            // single diagonal.
                            addCoordinate(smoothed, p0.x, p0.y - halfWidth);
                            last = new Point(p1.x, p1.y + halfWidth);
                        }
                    }
                    // p1 is used up by the cut and is skipped.
                    i++;
                }else{
                    addPoint(smoothed, last);
                    last = p0;
                }
            }else{
                addPoint(smoothed, last);
                last = p0;
            }

            // the remaining points are taken over unchanged
            if(i + 3 >= pts.length){
                addPoint(smoothed, last);
                // A corner kept by the horizontal branch stands in for the dropped middle point.
                addPoint(smoothed, keepCorner ? corner : pts[i + 1]);
                // pts[i + 1] stays within bounds even after the extra advances above, but pts[i
                // + 2] may not.
                if(i + 2 < pts.length)
                    addPoint(smoothed, pts[i + 2]);
            }
        }

        conf.setPath(edge, smoothed);
    }

    /**
     * Returns the dummy edge that continues the original edge below the
     * source group node at the given node, or <code>null</code> once the
     * target of the original edge is reached.
     */
    private Edge findEdgeBelow(Node node, Edge original){
        if(node == original.target())
            return null;
        // Without a route at this group, the edge goes on through the link to the next group node
        // of the same key.
        EdgeGroup group = sourceGroupByNode.get(node);
        if(group == null)
            return null;
        Edge result = (Edge)group.routes.get(original);
        if(result == null)
            result = group.nextLink;
        return result;
    }

    /**
     * Returns the dummy edge that continues the original edge above the
     * target group node at the given node, or <code>null</code> once the
     * source of the original edge or a source group node is reached.
     */
    private Edge findEdgeAbove(Node node, Edge original){
        if(node == original.source())
            return null;
        EdgeGroup group = targetGroupByNode.get(node);
        if(group == null)
            return null;
        Edge result = (Edge)group.routes.get(original);
        if(result == null)
            result = group.previousLink;
        // A link whose source is a source group node was already walked by the forward pass of
        // buildPolylines. Stopping here keeps its bends from being added twice.
        if((result != null) && sourceGroupByNode.containsKey(result.source()))
            return null;
        return result;
    }


    /**
     * Releases the structures built by {@link #routeEdges}.
     */
    public void clear(Config conf){
        // After this, buildPolylines must not run until routeEdges has built these structures
        // again.
        sourceGroupByNode = null;
        targetGroupByNode = null;
        sourceGroups = null;
        targetGroups = null;
    }
}
