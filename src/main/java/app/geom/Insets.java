package app.geom;

/**
 * Insets under the layout name; the members are those of b.geom.Insets.
 */
public class Insets extends b.geom.Insets {
  public Insets(double top, double left, double bottom, double right) {
    super(top, left, bottom, right);
  }
}
