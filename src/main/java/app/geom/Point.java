/*
 * Holds an immutable pair of double coordinates with value equality and a matching hash, so points
 * can serve as map keys.
 */
package app.geom;

/**
 * An immutable point. Points are equal when their coordinates are (0.0 and -0.0 count as equal).
 */
public class Point {
  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public boolean equals(Object o) {
    if (!(o instanceof Point)) {
      return false;
    }
    Point p = (Point) o;
    // Adding 0.0 turns -0.0 into 0.0, which Double.compare would otherwise order apart; NaN
    // coordinates still compare equal.
    return Double.compare(x + 0.0, p.x + 0.0) == 0 && Double.compare(y + 0.0, p.y + 0.0) == 0;
  }

  public int hashCode() {
    // The same +0.0 keeps the hash consistent with equals.
    long bits = Double.doubleToLongBits(x + 0.0) * 31 + Double.doubleToLongBits(y + 0.0);
    return (int) (bits ^ (bits >>> 32));
  }

  public String toString() {
    return "(" + x + "," + y + ")";
  }
}
