package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.layout.EdgeRouting;
import app.layout.NodeBounds;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Concrete algorithm implementation for AnchorSettings.
 */
final class AnchorLayout extends app.layout.LayoutAlgorithm {

  public boolean canLayout(app.graph.provider.Config graph) {
    return supports(graph);
  }

  /**
   * With the settings enabled, placeEndLabels runs, and spreadLabels follows only when
   * NodeRealizer.stop is set. With them disabled, only spreadLabels runs.
   */
  public void doLayout(app.graph.provider.Config graph) {
    prepare(graph);
    
    if (this$0.isEnabled()) {
      placeEndLabels(graph);
      if (!app.table.NodeRealizer.stop) return;
    }
    
    spreadLabels(graph);
  }

  /**
   * Moves each edge end whose port map marks it anchored onto its port's position within the
   * source or target node's bounds.
   */
  private void placeEndLabels(app.graph.provider.Config graph) {
    final boolean stop = app.table.NodeRealizer.stop;
    EdgeMap linkMap = graph.getDataMap(AnchorSettings.EDGE_KEY);
    EdgeMap isSourceMap = graph.getDataMap(app.layout.LayoutKeys.SOURCE_PORT_KEY);
    EdgeMap isTargetMap = graph.getDataMap(app.layout.LayoutKeys.TARGET_PORT_KEY);

    // Without the edge map, or with no edges, nothing changes. The diagram context is taken from
    // the edge mapped from the first edge and used for every edge.
    if (linkMap == null || graph.edgeCount() <= 0) return;

    DiagramContext g =
      (DiagramContext)((Edge)linkMap.get(graph.firstEdge()))
        .graph();
    // A single frame and port are reused for every end. setBounds moves the frame to the current
    // node before the port position is added.
    PortFrame frame =
      new PortFrame(AnchorSettings.geometry());
    app.table.NodePort p = frame.port(0);

    EdgeCursor eit = graph.edges();
    while (eit.hasMore()) {
      Edge aEdge = eit.edge();
      Edge ce = (Edge)linkMap.get(aEdge);
      NodePort start = NodePort.endpoint(g, ce, true);

      if (start != null) {

        if (AnchorSettings.isAnchored(isSourceMap, aEdge)) {
          NodeBounds gb = graph.getNodeLayout((Object)aEdge.source());

          frame.setBounds(gb.getX(), gb.getY(), gb.getWidth(), gb.getHeight());
          p.add(start.position());

          app.geom.Point point = app.table.NodePort.pointOf(p);
          EdgeRouting rt = graph.getEdgeLayout(aEdge);

          // Writes only when the point differs, so unchanged ends cause no routing update.
          if (!point.equals(rt.getStart())) {
            rt.setStart(point);
          }
        }
      }

      start = NodePort.endpoint(g, ce, false);

      if (start != null) {

        if (AnchorSettings.isAnchored(isTargetMap, aEdge)) {
          NodeBounds gb = graph.getNodeLayout((Object)aEdge.target());

          frame.setBounds(gb.getX(), gb.getY(), gb.getWidth(), gb.getHeight());
          p.add(start.position());

          app.geom.Point point = app.table.NodePort.pointOf(p);
          EdgeRouting rt = graph.getEdgeLayout(aEdge);

          if (!point.equals(rt.getEnd())) {
            rt.setEnd(point);
          }
        }
      }

      eit.advance();

      if (stop) return;
    }
  }

  /**
   * Groups edge ends by the port they attach to, so all edges meeting at one port end on one
   * shared anchor.
   */
  private void spreadLabels(app.graph.provider.Config graph) {
    final boolean stop = app.table.NodeRealizer.stop;
    EdgeMap linkMap = graph.getDataMap(AnchorSettings.EDGE_KEY);

    if (linkMap == null || graph.edgeCount() <= 0) return;

    DiagramContext g =
      (DiagramContext)((Edge)linkMap.get(graph.firstEdge()))
        .graph();
    PortFrame gfx = new PortFrame(AnchorSettings.geometry());
    app.table.NodePort p = gfx.port(0);
    HashMap nodeMap = new HashMap();
    EdgeCursor eit = graph.edges();

    while (eit.hasMore()) {
      Edge aEdge = eit.edge();
      Edge ce = (Edge)linkMap.get(aEdge);
      NodePort start = NodePort.endpoint(g, ce, true);

      if (stop) return;

      if (start != null) {
        EdgeGroup group = (EdgeGroup)nodeMap.get(start);

        if (group == null) {
          group = new EdgeGroup();
          nodeMap.put(start, group);
        }

        // A point is added for a single group, or for a flexible group unless the edge is a self
        // loop. It is resolved against the node's bounds and the edge's current end point.
        if (group.isSingle() ||
            group.isFlexible() && !aEdge.isSelfLoop())
        {
          NodeBounds gb = graph.getNodeLayout((Object)aEdge.source());

          gfx.setBounds(gb.getX(), gb.getY(), gb.getWidth(), gb.getHeight());
          p.add(start.position().anchor().resolve(gfx, graph.sourcePoint(aEdge)));
          group.add(app.table.NodePort.pointOf(p));
        }

        // Source ends are recorded with addEdge and target ends with addTarget; the final pass
        // reads them back through sources() and targets().
        group.addEdge(aEdge);
      }

      start = NodePort.endpoint(g, ce, false);

      if (start != null) {
        EdgeGroup group = (EdgeGroup)nodeMap.get(start);

        if (group == null) {
          group = new EdgeGroup();
          nodeMap.put(start, group);
        }

        if (group.isSingle() ||
            group.isFlexible() && !aEdge.isSelfLoop())
        {
          NodeBounds gb = graph.getNodeLayout((Object)aEdge.target());

          gfx.setBounds(gb.getX(), gb.getY(), gb.getWidth(), gb.getHeight());
          p.add(start.position().anchor().resolve(gfx, graph.targetPoint(aEdge)));
          group.add(app.table.NodePort.pointOf(p));
        }

        group.addTarget(aEdge);
      }

      eit.advance();
      if (stop) return;
    }

    // Ends are written only after every edge has been grouped.
    Iterator it = nodeMap.values().iterator();

    while (it.hasNext()) {
      EdgeGroup group = (EdgeGroup)it.next();
      Iterator edgeIter = group.sources();

      while (edgeIter.hasNext()) {
        graph.getEdgeLayout((Edge)edgeIter.next()).setStart(group.anchor());
        if (stop) return;
      }

      edgeIter = group.targets();
      while (edgeIter.hasNext()) {
        graph.getEdgeLayout((Edge)edgeIter.next()).setEnd(group.anchor());
        if (stop) return;
      }
    }
  }

  AnchorLayout(AnchorSettings this$0) {
    this.this$0 = this$0;
  }

  private final AnchorSettings this$0;

}
