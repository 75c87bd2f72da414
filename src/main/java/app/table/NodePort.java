package app.table;

/**
 * A port of a node item: a position relative to the item's centre. Ports are compared by identity;
 * a diagram attaches edge ends to them (DiagramContext.setEndPort).
 */
public class NodePort {
  private final ChangeEvent2 owner;
  private PortPosition position;

  public NodePort(ChangeEvent2 owner, PortPosition position) {
    this.owner = owner;
    this.position = position;
  }

  /** The port at the source or target end of the edge in the diagram, or null. */
  public static NodePort endpoint(DiagramContext graph, app.graph.Edge edge, boolean source) {
    return edge == null ? null : graph.getEndPort(edge, source);
  }

  /** The absolute location: the owner's centre plus the position. */
  public static app.geom.Point pointOf(NodePort port) {
    return new app.geom.Point(port.owner.getCenterX() + port.position.dx, port.owner.getCenterY() + port.position.dy);
  }

  public PortPosition position() {
    return position;
  }

  /** Puts the port at the position, replacing the old one. */
  public void add(PortPosition position) {
    this.position = position;
  }

  private boolean selected;

  public boolean isSelected() {
    return selected;
  }

  /** Selects or unselects the port; DiagramContext.unselectAll clears the ports it holds. */
  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
