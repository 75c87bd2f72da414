package app.table;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * A Swing action with a name that works on a view: the view given at construction, else the
 * source of the event. It offers the group hierarchy of the view's graph and the hooks of the
 * grouping actions.
 */
public abstract class NamedAction extends AbstractAction {

  protected ViewCanvas canvas;

  protected NamedAction(String name, ViewCanvas canvas) {
    super(name);
    this.canvas = canvas;
  }

  /** The view given at construction, else the event's source if it is a view, else null. */
  protected ViewCanvas getCanvas(ActionEvent event) {
    if (canvas != null) {
      return canvas;
    }
    Object source = event == null ? null : event.getSource();
    return source instanceof ViewCanvas ? (ViewCanvas) source : null;
  }

  /** Same as {@link #getCanvas(ActionEvent)}. */
  protected ViewCanvas canvasFor(ActionEvent event) {
    return getCanvas(event);
  }

  /** The group hierarchy of the graph, or null when it has none. */
  protected app.table.grouping.Topology getHierarchy(GraphContext graph) {
    return graph.getTopology();
  }

  /** Same as {@link #getHierarchy(GraphContext)}. */
  protected app.table.grouping.Topology getTopology(DiagramContext ctx) {
    return ctx.getTopology();
  }

  /** Whether the nodes selected before an action are selected again after it. */
  protected boolean restoresSelection() {
    return true;
  }

  /** Whether the action marks its result (selects a new group): while the action is enabled. */
  protected boolean isEnabledState() {
    return isEnabled();
  }

  /** Hook: places a new group before it is fitted to its content. */
  protected void setLocationOf(app.graph.Feature group, DiagramContext ctx) {
  }

  /** Hook: runs after a group has been created and laid out. */
  protected void afterGrouping(app.graph.Feature group, DiagramContext ctx) {
  }
}
