package app.table;

import java.awt.geom.Rectangle2D;

/**
 * The visual item of a node in a graph context: its label, its frame (top-left corner and size)
 * and the context and node it belongs to. Subclasses add states (CompositeItem, GroupItem) or
 * wrap nodes for layouts. b.table.ChangeEvent2 is the same item under its model name.
 */
public class ChangeEvent2 {

  /** Debug switches of the item code; both stay false. */
  public static boolean stop, controlFlag;

  DiagramContext context;
  app.model.Feature node;
  private String label = "";
  private double x;
  private double y;
  private double width = 30;
  private double height = 30;

  public ChangeEvent2() {
  }

  /** An item of 30 by 30 at the origin for the node of the context. */
  public ChangeEvent2(DiagramContext context, app.model.Feature node) {
    this.context = context;
    this.node = node;
  }

  /** The context this item belongs to, or null for a free item. */
  public DiagramContext getContext() {
    return context;
  }

  /** The node this item shows, or null for a free item. */
  public app.graph.Feature feature() {
    return (app.graph.Feature) node;
  }

  public String getLabelText() {
    return label;
  }

  public void setLabelText(String text) {
    label = text == null ? "" : text;
  }

  /** Same as {@link #setLabelText(String)}. */
  public void setLabel(String text) {
    setLabelText(text);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double getCenterX() {
    return x + width / 2;
  }

  public double getCenterY() {
    return y + height / 2;
  }

  /** A copy of the frame. */
  public Rectangle2D getFrame() {
    return new Rectangle2D.Double(x, y, width, height);
  }

  public void setFrame(Rectangle2D frame) {
    setFrame(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
  }

  /** Sets the frame. */
  public void setFrame(double x, double y, double width, double height) {
    setSize(width, height);
    setLocation(x, y);
  }

  /** Moves the top-left corner. */
  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** Moves the item so that its centre is at (x, y). */
  public void setCenter(double x, double y) {
    setLocation(x - width / 2, y - height / 2);
  }

  /** Resizes the item, keeping its top-left corner. */
  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public String toString() {
    return getClass().getName() + "[" + label + " " + x + "," + y + " " + width + "x" + height + "]";
  }
}
