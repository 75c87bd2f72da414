package app.table;

/**
 * Tests whether the given coordinates hit the given port.
 */
public interface HitTester {
  public boolean hitTest(NodePort port, final double x, final double y);
}
