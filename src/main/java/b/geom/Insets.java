package b.geom;

/**
 * Space kept free on the four sides of something. The members of both insets names:
 * app.geom.Insets is a subclass.
 */
public class Insets {
  public double top;
  public double left;
  public double bottom;
  public double right;

  public Insets(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  /** The value itself when it is an Insets, else null. */
  public static Insets from(Object value) {
    return value instanceof Insets ? (Insets) value : null;
  }

  public boolean equals(Object o) {
    if (!(o instanceof Insets)) {
      return false;
    }
    Insets other = (Insets) o;
    return top == other.top && left == other.left && bottom == other.bottom && right == other.right;
  }

  public int hashCode() {
    long bits = Double.doubleToLongBits(top + 0.0) ^ 31 * Double.doubleToLongBits(left + 0.0)
        ^ 961 * Double.doubleToLongBits(bottom + 0.0) ^ 29791 * Double.doubleToLongBits(right + 0.0);
    return (int) (bits ^ (bits >>> 32));
  }

  public String toString() {
    return "Insets[top=" + top + ",left=" + left + ",bottom=" + bottom + ",right=" + right + "]";
  }
}
