package app.table;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Dispatches pointer events of a view to the first registered tool
 * that accepts them.
 */
public class ToolDispatcher extends ToggleModel implements ToolHost {

  /**
   * toolsView wraps the live list, so getTools reflects later adds and removes.
   */
  public ToolDispatcher() {
    this.tools = new ArrayList();

    this.toolsView = Collections.unmodifiableCollection(tools);
    this.toolListener = new ToolListener();
  }

  /**
   * Adds a tool to the dispatcher; null is ignored.
   */
  public void addTool(Tool tool) {
    if (tool != null) {
      // Duplicates are not rejected; a tool added twice is consulted twice.
      tools.add(tool);
    }
  }

  /**
   * Removes the specified tool from the dispatcher; null is ignored.
   */
  public void removeTool(Tool tool) {
    if (tool != null) {
      tools.remove(tool);
    }
  }

  /**
   * Returns a read-only view of the registered tools.
   */
  public Collection getTools() {
    return toolsView;
  }

  /**
   * Returns this dispatcher if it is enabled and a tool contains the
   * given point; otherwise null.
   */
  public ChangeSource startInteraction(ChangeEvent2 item, ViewCanvas view, double px, double py, Tile bounds) {
    // View and item are stored before the lookup because findToolAt attaches them to each tool.
    // Both are cleared again when no tool contains the point.
    if (isEnabledState()) {
      this.currentView = view;
      this.currentItem = item;

      if (findToolAt(px, py) != null) {
        return this;
      } else {
        this.currentView = null;
        this.currentItem = null;

        return null;
      }
    } else {
      this.currentView = null;
      this.currentItem = null;

      return null;
    }
  }

  /**
   * Returns whether a tool contains the event's location and accepts
   * the event.
   */
  public boolean routeEvent(PointerEvent e) {
    double x = e.x();
    double y = e.y();

    // Tools are tried in registration order, and each one up to the accepting tool is attached to
    // the current view.
    for (Iterator i = tools.iterator(); i.hasNext(); ) {
      Tool tool = (Tool)i.next();

      tool.attach(currentView, this, currentItem);

      if (tool.containsPoint(x, y) && tool.accepts(e)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Deactivates the active tool, restores the default cursor and
   * detaches all tools.
   */
  public void deactivate() {
    final boolean stop = app.table.ChangeEvent2.stop;

    // activeTool.deactivate() may notify toolListener, which re-enters this method while
    // activeTool is still set. The nested call then clears it.
    if (activeTool != null) {
      if (activeTool.isActive()) {
        activeTool.deactivate();
      }

      activeTool = null;
    }

    if (currentView != null) {
      currentView.updateCursor(Cursor.getDefaultCursor());
      currentView = null;
    }

    currentItem = null;

    for (Iterator iter = tools.iterator(); iter.hasNext(); ) {
      Tool tool = (Tool)iter.next();

      tool.attach(null, null, null);
      if (stop) return;
    }

    super.deactivate();
  }

  /**
   * Passes the event to the active tool, or activates the first tool
   * that accepts it and otherwise updates the cursor.
   */
  public void beginTool(PointerEvent e) {
    // The first accepting tool wins. Among tools that only contain the point, the first non-null
    // cursor is kept.
    if (activeTool == null) {
      double x = e.x();
      double y = e.y();
      boolean pointContained = false;
      Cursor cursor = null;

      for (Iterator i = tools.iterator(); i.hasNext(); ) {
        Tool tool = (Tool)i.next();

        tool.attach(currentView, this, currentItem);

        if (tool.accepts(e)) {
          activeTool = tool;

          // listen to the tool before activating it
          activeTool.addListener(toolListener);
          // Registering first lets a deactivation fired during activate or dispatch reach
          // toolListener.
          activeTool.activate();
          activeTool.dispatch(e);
          break;
        }

        if (tool.containsPoint(x, y)) {
          pointContained = true;

          if (cursor == null) {
            cursor = tool.cursorFor(e);
          }
        }
      }

      if (activeTool != null) return;

      // When a tool contains the point but none accepts the event, the view shows that cursor or
      // the default, and the dispatcher stays active.
      if (pointContained && currentView != null) {
        if (cursor != null) {
          currentView.updateCursor(cursor);
          return;
        }

        currentView.updateCursor(Cursor.getDefaultCursor());
        return;
      }

      // no tool handled the event, deactivate.
      deactivate();
    } else {
      // pass the event to the tool
      activeTool.dispatch(e);
    }
  }

  private Tool findToolAt(double px, double py) {
    final boolean stop = app.table.ChangeEvent2.stop;
    Tool ret;

    if (!tools.isEmpty()) {
      for (Iterator i = tools.iterator(); i.hasNext(); ) {
        Tool tool = (Tool)i.next();

        tool.attach(currentView, this, currentItem);
        ret = tool;
        while (ret.containsPoint(px, py)) {
          ret = tool; if (!stop) return ret;
        }
      }
    }

    return null;
  }

  private final Collection tools;
  private final Collection toolsView;

  private final ToolListener toolListener;

  private ChangeEvent2 currentItem;
  private ViewCanvas currentView;
  private Tool activeTool;

  private class ToolListener implements ToolActivationListener {

    public void activationChanged(Tool tool, boolean activated) {
      // Only the current active tool's deactivation matters; notifications from other tools are
      // ignored.
      if (!activated && activeTool == tool) {
        deactivate();
        activeTool = null;
      }
    }
  }

  static Tool setActiveTool(ToolDispatcher dispatcher, Tool tool) {
    dispatcher.activeTool = tool;
    return tool;
  }
}
