/*
 * Moves the end points of layout edges onto ports of a linked diagram. Each layout edge is mapped
 * through the AnchorSettings.EDGE_KEY data map to a diagram edge. The port at each end of that
 * edge is placed in a PortFrame sized to the end node's layout bounds, which yields a point.
 * placeAnchoredEnds writes that point for each end the port data maps mark as anchored.
 * shareGroupAnchors collects ends by port and gives the ends of one port one shared anchor.
 * doLayout calls prepare before either pass.
 */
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
   * With the settings enabled, placeAnchoredEnds runs, and shareGroupAnchors follows only when
   * ChangeEvent2.stop is set. With them disabled, only shareGroupAnchors runs.
   */
  public void doLayout(app.graph.provider.Config graph) {
    // prepare runs first on every call, whichever pass follows.
    prepare(graph);
    
    if (settings.isEnabled()) {
      placeAnchoredEnds(graph);
      if (!app.table.ChangeEvent2.stop) return;
    }
    
    shareGroupAnchors(graph);
  }

  private void placeAnchoredEnds(app.graph.provider.Config graph) {
    final boolean stop = app.table.ChangeEvent2.stop;
    EdgeMap linkMap = graph.getDataMap(AnchorSettings.EDGE_KEY);
    EdgeMap sourcePortMap = graph.getDataMap(app.layout.LayoutKeys.SOURCE_PORT_KEY);
    EdgeMap targetPortMap = graph.getDataMap(app.layout.LayoutKeys.TARGET_PORT_KEY);

    // Without the edge map or without edges there is nothing to place, and returning here also
    // keeps firstEdge from being read on an empty graph.
    if (linkMap == null || graph.edgeCount() <= 0) return;

    // The diagram comes from the diagram edge linked to the first layout edge, and that one
    // diagram is used to look up ports for every edge.
    DiagramContext diagram =
      (DiagramContext)((Edge)linkMap.get(graph.firstEdge()))
        .graph();
    // One frame and its first port are reused for all ends; setBounds moves the frame onto the
    // current end node before each point is read.
    PortFrame frame =
      new PortFrame(AnchorSettings.geometry());
    app.table.NodePort framePort = frame.port(0);

    EdgeCursor eit = graph.edges();
    while (eit.hasMore()) {
      Edge edge = eit.edge();
      Edge diagramEdge = (Edge)linkMap.get(edge);
      // The flag true asks for the port at the source end, matched with edge.source() below; the
      // later call with false asks for the target end.
      NodePort endPort = NodePort.endpoint(diagram, diagramEdge, true);

      if (endPort != null) {

        if (AnchorSettings.isAnchored(sourcePortMap, edge)) {
          NodeBounds bounds = graph.getNodeLayout(edge.source());

          frame.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
          framePort.add(endPort.position());

          app.geom.Point point = app.table.NodePort.pointOf(framePort);
          EdgeRouting routing = graph.getEdgeLayout(edge);

          // The start is written only when it changes, so an end already on its port is left
          // untouched.
          if (!point.equals(routing.getStart())) {
            routing.setStart(point);
          }
        }
      }

      endPort = NodePort.endpoint(diagram, diagramEdge, false);

      if (endPort != null) {

        if (AnchorSettings.isAnchored(targetPortMap, edge)) {
          NodeBounds bounds = graph.getNodeLayout(edge.target());

          frame.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
          framePort.add(endPort.position());

          app.geom.Point point = app.table.NodePort.pointOf(framePort);
          EdgeRouting routing = graph.getEdgeLayout(edge);

          if (!point.equals(routing.getEnd())) {
            routing.setEnd(point);
          }
        }
      }

      eit.advance();

      if (stop) return;
    }
  }

  /**
   * Groups edge ends by the diagram port they attach to, so ends on one port end up on one point.
   * The first pass builds a group per port and records each end in it. The second pass writes
   * group.anchor() as the start of source ends and as the end of target ends.
   */
  private void shareGroupAnchors(app.graph.provider.Config graph) {
    final boolean stop = app.table.ChangeEvent2.stop;
    EdgeMap linkMap = graph.getDataMap(AnchorSettings.EDGE_KEY);

    if (linkMap == null || graph.edgeCount() <= 0) return;

    DiagramContext diagram =
      (DiagramContext)((Edge)linkMap.get(graph.firstEdge()))
        .graph();
    PortFrame frame = new PortFrame(AnchorSettings.geometry());
    app.table.NodePort framePort = frame.port(0);
    // Keyed by NodePort, so two ends share a group when their ports are equal under NodePort's
    // equals and hashCode.
    HashMap groupsByPort = new HashMap();
    EdgeCursor eit = graph.edges();

    while (eit.hasMore()) {
      Edge edge = eit.edge();
      Edge diagramEdge = (Edge)linkMap.get(edge);
      NodePort endPort = NodePort.endpoint(diagram, diagramEdge, true);

      if (stop) return;

      if (endPort != null) {
        EdgeGroup group = (EdgeGroup)groupsByPort.get(endPort);

        if (group == null) {
          group = new EdgeGroup();
          groupsByPort.put(endPort, group);
        }

        // && binds tighter than ||, so a point is added when the group is single, or when it is
        // flexible and the edge is not a self-loop; otherwise the edge is only recorded and takes
        // the group's anchor.
        if (group.isSingle() ||
            group.isFlexible() && !edge.isSelfLoop())
        {
          NodeBounds bounds = graph.getNodeLayout(edge.source());

          frame.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
          // Unlike placeAnchoredEnds, the port's anchor is resolved against the frame and the
          // edge's current source point, so the result can depend on where the edge now starts.
          framePort.add(endPort.position().anchor().resolve(frame, graph.sourcePoint(edge)));
          group.add(app.table.NodePort.pointOf(framePort));
        }

        // Source ends are recorded with addSource and target ends with addTarget; the final pass
        // reads them back through sources() and targets().
        group.addSource(edge);
      }

      endPort = NodePort.endpoint(diagram, diagramEdge, false);

      if (endPort != null) {
        EdgeGroup group = (EdgeGroup)groupsByPort.get(endPort);

        if (group == null) {
          group = new EdgeGroup();
          groupsByPort.put(endPort, group);
        }

        if (group.isSingle() ||
            group.isFlexible() && !edge.isSelfLoop())
        {
          NodeBounds bounds = graph.getNodeLayout(edge.target());

          frame.setBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
          framePort.add(endPort.position().anchor().resolve(frame, graph.targetPoint(edge)));
          group.add(app.table.NodePort.pointOf(framePort));
        }

        group.addTarget(edge);
      }

      eit.advance();
      if (stop) return;
    }

    // Runs only after every edge has been grouped, so each anchor() is read once all points for
    // its port have been added.
    Iterator it = groupsByPort.values().iterator();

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

  AnchorLayout(AnchorSettings settings) {
    this.settings = settings;
  }

  private final AnchorSettings settings;

}
