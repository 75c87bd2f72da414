package app.table;

/**
 * Where a node's extent opens or closes on the sweep axis, with its range [low, high] on the cross
 * axis. Events are ordered by position; at equal positions opening events come first, so a box
 * never meets itself and boxes that only touch do not overlap.
 */
final class SweepEvent implements Comparable {
  final double pos;
  final app.model.Feature node;
  final boolean opening;
  final double low;
  final double high;

  SweepEvent(double pos, app.model.Feature node, boolean opening, double low, double high) {
    this.pos = pos;
    this.node = node;
    this.opening = opening;
    this.low = low;
    this.high = high;
  }

  public int compareTo(Object o) {
    SweepEvent other = (SweepEvent) o;
    int c = app.util.Comparators.compare(pos, other.pos);
    if (c != 0 || opening == other.opening) {
      return c;
    }
    return opening ? -1 : 1;
  }
}
