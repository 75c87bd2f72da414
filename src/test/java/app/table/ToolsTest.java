/*
 * Tests ToolDispatcher: its tool registry, event routing, beginTool, late end reports across
 * events, and the click tool's replay of gestures and choice of events. Square is the test tool
 * used throughout. It covers [0,10]x[0,10], logs 'a' on activate and 'd' on dispatch, and ends
 * itself on dispatch. begin and send do their work on the event dispatch thread, then wait for a
 * second, empty task. That way any report queued by the first task has run before the test checks
 * state; OwnersTest and PopupModeTest use send for the same reason.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.junit.Test;

public class ToolsTest {

  /** A tool over [0,10]x[0,10]; it may accept clicks and end itself in dispatch. */
  static class Square extends ToggleModel implements Tool {
    final boolean accepting;
    final StringBuilder calls = new StringBuilder();
    ViewCanvas view;

    Square(boolean accepting) { this.accepting = accepting; }
    public void attach(ViewCanvas v, ToolDispatcher d, ChangeEvent2 item) { view = v; }
    public boolean containsPoint(double x, double y) { return x >= 0 && x <= 10 && y >= 0 && y <= 10; }
    public boolean accepts(PointerEvent e) { return accepting && e.kind() == MouseEvent.MOUSE_CLICKED; }
    public Cursor cursorFor(PointerEvent e) { return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR); }
    public void activate() { calls.append('a'); super.activate(); }
    /**
     * Deactivating inside dispatch lets the tests check that the dispatcher ends along with its
     * tool.
     */
    public void dispatch(PointerEvent e) { calls.append('d'); deactivate(); }
  }

  /**
   * A clicked event at (x,5) with a count of 2 and the given target.
   */
  static PointerEvent click(double x, Object target) {
    return new PointerEvent(MouseEvent.MOUSE_CLICKED, x, 5, 2, target);
  }

  /** Tools run on the event dispatch thread; the activation reports queued meanwhile run after. */
  static void begin(final ToolDispatcher d, final PointerEvent e) throws Exception {
    EventQueue.invokeAndWait(new Runnable() { public void run() { d.beginTool(e); } });
    // This empty task is queued behind anything the first task queued, so waiting for it flushes
    // those reports.
    EventQueue.invokeAndWait(new Runnable() { public void run() { } });
  }

  /** Hands a mouse event to its view on the event dispatch thread, as a user does; queued reports run after. */
  static void send(final MouseEvent e) throws Exception {
    EventQueue.invokeAndWait(new Runnable() { public void run() { e.getComponent().dispatchEvent(e); } });
    EventQueue.invokeAndWait(new Runnable() { public void run() { } });
  }

  @Test public void registryAndRouting() {
    ToolDispatcher d = new ToolDispatcher();
    Square rejecting = new Square(false);
    d.addTool(null);
    d.addTool(rejecting);
    d.addTool(rejecting);
    // Three adds, including null and a repeat, leave two entries.
    assertEquals(2, d.getTools().size());
    try {
      // getTools returns a list that cannot be modified.
      d.getTools().add(rejecting);
      fail();
    } catch (UnsupportedOperationException expected) {
    }
    d.removeTool(rejecting);
    assertEquals(1, d.getTools().size());
    ViewCanvas view = new ViewCanvas(null);
    // startInteraction returns the dispatcher itself while enabled and null once it is disabled.
    assertSame(d, d.startInteraction(null, view, 5, 5, null));
    // Routing fails while only a rejecting tool covers (5,5) and succeeds once an accepting tool
    // is added.
    assertFalse(d.routeEvent(click(5, null)));
    d.addTool(new Square(true));
    assertTrue(d.routeEvent(click(5, null)));
    d.setEnabled(false);
    assertNull(d.startInteraction(null, view, 5, 5, null));
  }

  @Test public void beginToolActivatesTheAcceptingToolOrSetsTheCursor() throws Exception {
    ToolDispatcher d = new ToolDispatcher();
    Square rejecting = new Square(false), accepting = new Square(true);
    d.addTool(rejecting);
    ViewCanvas view = new ViewCanvas(null);
    d.startInteraction(null, view, 5, 5, null);
    d.activate();
    d.beginTool(click(5, null));
    // A rejecting tool under the point is not activated; it only sets its hand cursor, and the
    // dispatcher stays active.
    assertEquals(Cursor.HAND_CURSOR, view.getCursor().getType());
    assertTrue(d.isActive());
    d.addTool(accepting);
    begin(d, click(5, null));
    assertEquals("ad", accepting.calls.toString()); // it ended itself, so the dispatcher ends too
    assertFalse(d.isActive());
    // The accepting tool was activated and dispatched; after it ended, the dispatcher also ended
    // and the cursor went back to default.
    assertEquals(Cursor.DEFAULT_CURSOR, view.getCursor().getType());
    // The rejecting tool was never attached to the view.
    assertNull(rejecting.view);
    d.removeTool(accepting);
    d.startInteraction(null, view, 5, 5, null);
    d.activate();
    // x=50 lies outside every tool, so the dispatcher ends at once.
    d.beginTool(click(50, null)); // no tool there
    assertFalse(d.isActive());
  }

  @Test public void aToolEndedAndBegunInOneEventStaysActive() throws Exception {
    final ToolDispatcher d = new ToolDispatcher();
    // This tool does not end itself on dispatch, so only the next click ends it.
    final Square tool = new Square(true) { public void dispatch(PointerEvent e) { } };
    d.addTool(tool);
    final ViewCanvas canvas = new ViewCanvas(null);
    canvas.addMode(new InteractionBase() {
      public void mouseClicked(MouseEvent e) { // each click ends the tool in use and begins one
        d.deactivate();
        d.startInteraction(null, canvas, 5, 5, null);
        d.activate();
        d.beginTool(new PointerEvent(canvas, e, null));
      }
    });
    MouseEvent click = new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 1, 0, 5, 5, 2, false);
    send(click);
    send(click); // the report of the end comes after the tool was begun again
    // The late report of the first end must not end the tool begun by the second click.
    assertTrue(tool.isActive() && d.isActive());
  }

  static class Recorder extends InteractionBase {
    final StringBuilder seen = new StringBuilder();
    public void mousePressed(MouseEvent e) { seen.append('p'); }
    public void mouseDragged(MouseEvent e) { seen.append('d'); }
    public void mouseReleased(MouseEvent e) { seen.append('r'); }
    public void mouseClicked(MouseEvent e) { seen.append('c'); }
  }

  /**
   * Records clicked, released, dragged and pressed events with times falling from firstTime+3 to
   * firstTime.
   */
  static Gesture gesture(Recorder handler, long firstTime) {
    handler.activate();
    Gesture g = new Gesture(handler);
    int[] ids = {MouseEvent.MOUSE_CLICKED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_PRESSED};
    for (int i = 0; i < ids.length; i++) {
      g.record(new MouseEvent(new JPanel(), ids[i], firstTime + 3 - i, 0, 1, 1, 1, false));
    }
    return g;
  }

  @Test public void clickToolReplaysTheGestureUnderTheDispatcher() throws Exception {
    ToolDispatcher d = new ToolDispatcher();
    ClickDispatchTool replay = new ClickDispatchTool();
    d.addTool(replay);
    d.addTool(new Square(false));
    Recorder handler = new Recorder();
    assertSame(d, d.startInteraction(null, new ViewCanvas(null), 5, 5, null));
    d.activate();
    begin(d, click(5, gesture(handler, 1)));
    // The replay arrives as press, drag, release, click, which is ascending time and the reverse
    // of recording order.
    assertEquals("pdrc", handler.seen.toString());
    assertTrue(d.isEnabled());
    // After the replay the dispatcher and the click tool are both inactive, while the dispatcher
    // stays enabled.
    assertFalse(d.isActive() || replay.isActive());
  }

  @Test public void clickToolTracksDoubleClicksAndDrags() {
    ClickDispatchTool t = new ClickDispatchTool();
    // Each row gives an event id, a click count and whether it is accepted: 500 (clicked) with
    // count 2 and 506 (dragged) are accepted; a single click and a 501 press are not.
    int[][] cases = {{500, 1, 0}, {500, 2, 1}, {506, 1, 1}, {501, 2, 0}};
    for (int i = 0; i < cases.length; i++) {
      assertEquals(cases[i][2] == 1, t.accepts(new PointerEvent(cases[i][0], 0, 0, cases[i][1], null)));
    }
  }
}
