/*
 * Checks the layout that AnchorSettings creates. An EdgeMap links each layout edge in a Config to
 * a diagram edge whose source end sits at a port on a node. When enabled, only the ends flagged
 * under SOURCE_PORT_KEY move onto their port; when disabled, every end with a port goes there.
 */
package app.table;

import static org.junit.Assert.*;

import app.base.EdgeMap;
import app.base.Node;
import app.geom.Point;
import app.graph.Edge;
import app.graph.provider.Config;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutKeys;
import org.junit.Test;

public class AnchorLayoutTest {

  final Config cfg = new Config();
  final Node a = cfg.createNode(), b = cfg.createNode(), c = cfg.createNode();
  final DiagramContext diagram = new DiagramContext();
  final Node da = diagram.createNode(), db = diagram.createNode(), dc = diagram.createNode();
  /**
   * a's centre is (120, 60), and an offset of (20, 0) from it puts this port at (140, 60).
   */
  final NodePort port = new NodePort(diagram.getItem(da), new PortPosition(20, 0));
  final EdgeMap link = new EdgeMap();

  /** A layout edge from s to t mapped to a diagram edge whose source end is at the port. */
  Edge edge(Node s, Node t, Node ds, Node dt) {
    Edge e = cfg.createEdge(s, t);
    Edge de = diagram.createEdge(ds, dt);
    // Every diagram edge built here starts at this same port, so both layout edges from a can be
    // sent to it.
    diagram.setEndPort(de, true, port);
    link.set(e, de);
    return e;
  }

  LayoutAlgorithm stage(boolean enabled) {
    // a spans (100, 50) to (140, 70), so its centre is (120, 60).
    cfg.setLocation(a, 100, 50);
    cfg.setSize(a, 40, 20);
    cfg.setLocation(b, 300, 300);
    cfg.setLocation(c, 300, 0);
    // The stage receives the link from layout edges to diagram edges under its edge key.
    cfg.addDataProvider(AnchorSettings.EDGE_KEY, link);
    AnchorSettings settings = new AnchorSettings();
    settings.setEnabled(enabled);
    return settings.createLayout();
  }

  @Test
  public void enabledMovesAnchoredEndsOntoPorts() {
    Edge e = edge(a, b, da, db);
    Edge other = edge(a, c, da, dc);
    EdgeMap anchored = new EdgeMap();
    anchored.setBool(e, true);
    cfg.addDataProvider(LayoutKeys.SOURCE_PORT_KEY, anchored);
    LayoutAlgorithm stage = stage(true);
    assertTrue(stage.canLayout(cfg));
    stage.doLayout(cfg);
    assertEquals(new Point(140, 60), cfg.getEdgeLayout(e).getStart());
    // The target end lies 15 beyond b's location on both axes, whether or not the source is
    // flagged.
    assertEquals(new Point(315, 315), cfg.getEdgeLayout(e).getEnd());
    // other is not flagged, so with the stage enabled its start stays at a's centre rather than
    // the port.
    assertEquals(new Point(120, 60), cfg.getEdgeLayout(other).getStart());
  }

  @Test
  public void disabledGivesAllEndsAtAPortOneAnchor() {
    Edge e1 = edge(a, b, da, db);
    Edge e2 = edge(a, c, da, dc);
    // No SOURCE_PORT_KEY map is registered, and with the stage disabled both starts still move
    // onto the port at (140, 60).
    stage(false).doLayout(cfg);
    assertEquals(new Point(140, 60), cfg.getEdgeLayout(e1).getStart());
    assertEquals(new Point(140, 60), cfg.getEdgeLayout(e2).getStart());
    assertEquals(new Point(315, 315), cfg.getEdgeLayout(e1).getEnd());
  }
}
