/*
 * Tests PopupMode on a small graph: two nodes, an edge with a bend at (70,60), an edge label, a
 * node label and a port on b. classify runs the mode's hit test and then its classification, the
 * same pair the mode uses on a press. The first test checks the priority among hit kinds and how
 * each hit action changes the selection, without a window. The second test shows the view in a
 * frame and sends real right-button presses. It checks where the menu appears and that a menu
 * closed during a press waits for the release before the mode ends.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import org.junit.Test;

/** The menu test needs a display (xvfb-run). */
public class PopupModeTest {

  final GraphContext g = new GraphContext();
  final app.base.Node a = g.createNode(), b = g.createNode();
  final app.base.Edge e = g.createEdge(a, b);
  final Bend bend = new Bend(e, 70, 60);
  final NodePort port = new NodePort(g.getItem(b), new PortPosition(0, 30));
  final ViewCanvas view = new ViewCanvas(g);
  final JPopupMenu nodeMenu = new JPopupMenu();
  /**
   * Only node hits get a menu with an item; the test comments treat the paper menu as empty.
   */
  final PopupMode mode = new PopupMode(view) {
    public JPopupMenu getNodePopup(app.model.Feature node) { return nodeMenu; }
  };

  public PopupModeTest() {
    // Node a covers (20,30) to (40,50) and b covers (100,30) to (120,50).
    g.getItem(a).setFrame(20, 30, 20, 20);
    g.getItem(b).setFrame(100, 30, 20, 20);
    g.addBend(bend);
    g.addLabel(new EdgeLabel(e, "e", 40, 80, 20, 10));
    g.addLabel(new NodeLabel(a, "a", 20, 10, 20, 10));
    g.addPort(port);
    nodeMenu.add("item");
    // The mode starts active so hit tests and actions can run straight away.
    mode.activate();
  }

  int classify(double x, double y) {
    return mode.classifyHit(mode.hitTest(x, y), x, y);
  }

  MouseEvent right(int x, int y) {
    // A right-button press, with both the button mask and the button number set.
    return new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 1, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3);
  }

  @Test public void hitsAreClassifiedByPriorityAndTheSelectionFollows() {
    // One point for each hit kind, with the kind it must be classified as; (200,150) is away from
    // every item.
    int[][] cases = {{70, 60, PopupMode.HIT_BEND}, {50, 85, PopupMode.HIT_EDGE_LABEL}, {50, 50, PopupMode.HIT_EDGE},
      {30, 15, PopupMode.HIT_NODE_LABEL}, {110, 70, PopupMode.HIT_NODE_PORT}, {30, 40, PopupMode.HIT_NODE}, {200, 150, PopupMode.HIT_PAPER}};
    for (int i = 0; i < cases.length; i++) {
      assertEquals(cases[i][2], classify(cases[i][0], cases[i][1]));
    }
    g.setSelected(a, true);
    g.setSelected(b, true);
    // With a and b both selected, a hit on a counts as a hit on the selection.
    assertEquals(PopupMode.HIT_SELECTION, classify(30, 40));
    g.setSelected(b, false);
    mode.setKeepSelection(false);
    // With only a selected and keepSelection off, the hit still counts as a selection hit.
    assertEquals(PopupMode.HIT_SELECTION, classify(30, 40));
    // The edge action deselects node a and leaves the edge as the only selected edge.
    mode.applyHitAction(mode.hitTest(50, 50), 50, 50, PopupMode.HIT_EDGE);
    assertFalse(g.isSelected(a));
    assertSame(e, g.selectedEdges().edge());
    // The bend action clears the edge selection.
    mode.applyHitAction(mode.hitTest(70, 60), 70, 60, PopupMode.HIT_BEND);
    assertEquals(0, g.selectedEdges().size());
    // The port action selects the port and leaves the bend unselected.
    mode.applyHitAction(mode.hitTest(110, 70), 110, 70, PopupMode.HIT_NODE_PORT);
    assertTrue(port.isSelected() && !bend.isSelected());
    mode.mousePressed(right(200, 150)); // empty menu: the mode ends, the selection stays
    assertTrue(!mode.isActive() && port.isSelected());
  }

  @Test public void rightPressOpensTheMenuAtThePressAndReleaseEndsTheMode() throws Exception {
    JFrame frame = new JFrame();
    frame.add(view);
    frame.setSize(300, 200);
    frame.setVisible(true);
    try {
      // At zoom 2 with view point (10,20), screen (x,y) maps to world (x/2+10, y/2+20); for
      // example (10,180) maps to (15,110).
      view.setZoom(2);
      view.setViewPoint(10, 20);
      view.addMode(mode);
      g.setSelected(b, true);
      bend.setSelected(true);
      ToolsTest.send(right(10, 180)); // world (15,110): paper, whose menu is empty, so the mode ends
      assertFalse(mode.isActive() || nodeMenu.isVisible());
      ToolsTest.send(right(40, 40)); // world (30,40): node a; the view starts the mode again
      assertTrue(nodeMenu.isVisible());
      Point at = view.getLocationOnScreen();
      at.translate(40, 40);
      // The menu opens on screen at the press point inside the view.
      assertEquals(at, nodeMenu.getLocationOnScreen());
      assertTrue(g.isSelected(a));
      // Pressing on a selects a alone and clears the earlier selection of b and the bend.
      assertFalse(g.isSelected(b) || bend.isSelected());
      final boolean[] ran = {false};
      PopupMode.setPendingAction(mode, new Runnable() { public void run() { ran[0] = true; } });
      nodeMenu.setVisible(false); // closed while pressed: the end waits for the release
      assertTrue(mode.isActive() && !ran[0]);
      // The release ends the mode, runs the pending action and clears it.
      mode.mouseReleased(null);
      assertFalse(mode.isActive());
      assertTrue(ran[0]);
      assertNull(PopupMode.getPendingAction(mode));
      mode.activate();
      // With no pending action, a release leaves the mode active.
      mode.mouseReleased(null); // nothing deferred
      assertTrue(mode.isActive());
    } finally {
      // The frame is disposed even when an assertion fails, so no window stays open.
      frame.dispose();
    }
  }
}
