/*
 * Tests for small objects that keep state for views, tools and editors, or pass events on for
 * them: a zoom action, a view tracker, change events from a toggle model, controllers that own
 * listeners, a release mode, fade and flag states, a projected point mode and a graph view cursor.
 * Each test builds its objects directly and drives them through public methods or the listeners
 * they hand out. It then checks the outcome through getters or counters. paintsOn is the shared
 * probe that tells whether a view currently paints a given overlay.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

import app.event.ModelEvent;

public class OwnersTest {

  /**
   * Counts its own paint calls, so a test can tell which view has the overlay attached; its bounds
   * are empty.
   */
  static class Overlay implements Painter {
    int paints;
    public void paint(Graphics2D g) { paints++; }
    public Rectangle getBounds() { return new Rectangle(); }
  }

  /**
   * Sizes the view to 9x9, paints it once into a small image and returns how many times the
   * overlay was painted in that pass; the tests read 1 as attached and 0 as not.
   */
  static int paintsOn(ViewCanvas v, Overlay o) {
    int before = o.paints;
    v.setSize(9, 9);
    v.paint(new BufferedImage(9, 9, BufferedImage.TYPE_INT_RGB).createGraphics());
    return o.paints - before;
  }

  @Test public void zoomOutHalvesTheZoom() {
    ViewCanvas v = new ViewCanvas(null);
    ZoomOutAction a = new ZoomOutAction(v, "Zoom out");
    a.actionPerformed(null);
    // The expected 0.5 means a new view starts at zoom 1 and one zoom-out halves it.
    assertEquals(0.5, v.getZoom(), 0);
  }

  @Test public void trackerMovesItsOverlayWithTheCurrentView() {
    Overlay o = new Overlay();
    ViewTracker t = new ViewTracker(o);
    ViewChangeListener l = t.viewListener();
    ViewCanvas a = new ViewCanvas(null), b = new ViewCanvas(null), c = new ViewCanvas(null);
    t.activate();
    l.currentViewChanged(a); // no previous view to detach
    l.currentViewChanged(b);
    // The string joins a's count and then b's, so "01" means the overlay left a when b became
    // current.
    assertEquals("01", "" + paintsOn(a, o) + paintsOn(b, o));
    t.deactivate();
    l.currentViewChanged(c); // inactive: only recorded
    t.activate();
    // On reactivation the tracker attaches to c, the view recorded while inactive, and no longer
    // to b.
    assertEquals("01", "" + paintsOn(b, o) + paintsOn(c, o));
  }

  @Test public void toggleModelFiresOnRealChangesOnly() {
    // Each listener appends its index only when the event source is the model itself, and 0
    // otherwise.
    final StringBuilder calls = new StringBuilder();
    final ToolDispatcher m = new ToolDispatcher();
    for (int i = 1; i <= 2; i++) {
      final int n = i;
      m.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) { calls.append(e.getSource() == m ? n : 0); }
      });
    }
    m.activate();
    m.activate();
    m.deactivate();
    m.setEnabled(false);
    // Four calls yield only two notifications, so the repeated activate and one other call report
    // no change; each notification reaches listener 2 before listener 1.
    assertEquals("2121", calls.toString());
  }

  @Test public void ownersReactToTheirListeners() {
    DragController drag = new DragController();
    drag.startDrag("x");
    // Ending the drag through the controller's own listener clears the dragged item.
    drag.dragListener().dragDropEnd(null);
    assertNull(drag.getDraggedItem());

    EditingController edit = new EditingController();
    DefaultCellEditor editor = new DefaultCellEditor(new JTextField("typed"));
    edit.startEditing(editor);
    editor.stopCellEditing();
    // Stopping the editor hands the text field's value to the controller, and cancelling ends the
    // editing state.
    assertEquals("typed", edit.getValue());
    edit.startEditing(editor);
    editor.cancelCellEditing();
    assertFalse(edit.isEditing());

    final int[] refreshed = {0};
    // An anonymous view counts refresh calls instead of refreshing.
    ModelObserver obs = new ModelObserver(new ViewCanvas(null) {
      public void refresh() { refreshed[0]++; }
    });
    obs.listener().modelChanged(new ModelEvent(this, 3));
    obs.listener().modelChanged(new ModelEvent(this, 4));
    // Of two model events, with codes 3 and 4, only one leads to a refresh.
    assertEquals(1, refreshed[0]);
  }

  @Test public void releaseModeHearsAReleaseInItsView() throws Exception {
    ModeHost host = new ModeHost();
    ViewCanvas view = new ViewCanvas(null);
    view.addMode(host.releaseMode(view));
    // send delivers the event on the event dispatch thread; a press alone does not mark the host
    // as released.
    ToolsTest.send(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 1, 0, 5, 5, 1, false));
    assertFalse(host.isReleased());
    ToolsTest.send(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 2, 0, 5, 5, 1, false));
    assertTrue(host.isReleased());
  }

  @Test public void fadeAndFlagStatesSetColourAndVisibility() {
    // The context starts opaque with colour (10,20,30) and hidden.
    Context c = new Context(new Color(10, 20, 30, 255));
    c.setVisible(false);
    FadeOutAction fade = new FadeOutAction(new HorizontalItem(), c) {
      public void exit() { }
    };
    c.setColor(Color.BLUE);
    // enter replaces the later BLUE with the starting colour at alpha 0 and makes the context
    // visible.
    fade.enter();
    assertEquals(new Color(10, 20, 30, 0), c.getColor());
    assertTrue(c.isVisible());
    // With true, enter hides the context and exit shows it; with false, exit hides it.
    new FlagSetter(c, true).enter();
    assertFalse(c.isVisible());
    new FlagSetter(c, true).exit();
    assertTrue(c.isVisible());
    new FlagSetter(c, false).exit();
    assertFalse(c.isVisible());
  }

  @Test public void pointModeProjectsWhileItsProjectorIsActive() {
    final boolean[] on = {true};
    // The projector doubles x values and adds 1 to y values while on[0] is true.
    PointMover m = new ProjectedPointMode(new PointProjector() {
      public boolean isActive() { return on[0]; }
      public double projectX(double v) { return 2 * v; }
      public double projectY(double v) { return v + 1; }
    }, 0);
    Point2D.Double proj = new Point2D.Double();
    app.geom.Point p = new app.geom.Point(3, 4);
    // While active, adjusting (3,4) returns 3 and writes (8,4) into proj, and canAdjust is true.
    assertEquals(3, m.adjustPoint(p, proj, (byte)0));
    assertEquals(new Point2D.Double(8, 4), proj);
    assertTrue(m.canAdjust(p, p, (byte)0));
    on[0] = false;
    // Once inactive, adjustPoint returns the passed byte unchanged, canAdjust is false and proj
    // keeps its earlier value.
    assertEquals(7, m.adjustPoint(p, proj, (byte)7));
    assertFalse(m.canAdjust(p, p, (byte)0));
    assertEquals(new Point2D.Double(8, 4), proj);
  }

  @Test public void graphViewListsDataGraphsWithItsOwnCursor() {
    DataGraph g1 = new DataGraph() { }, g2 = new DataGraph() { };
    GraphView source = new GraphView();
    source.add(g1);
    source.add(g2);
    // A view built from another view's cursor reports the first graph and can list both graphs
    // again with a fresh cursor of its own.
    GraphView view = new GraphView(source.createCursor());
    assertSame(g1, view.getDataGraph());
    ItemCursor c = view.createCursor();
    assertSame(g1, c.next());
    assertSame(g2, c.next());
    assertFalse(c.hasNext());
  }
}
