/*
 * Holds NodeRecords that share one interval inside a RouteGraph and scores how well that interval
 * fits them. Each group adds its interval to the owner's intervals list when it is created. The
 * interval comes either from one record's group node or, when two groups are merged, from the
 * given interval. The cost is recomputed only by removeMembers on a group that still has records,
 * and by refreshCost.
 */
package app.layout.penalty;

import app.graph.SelectionSet;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class RouteGroup {
  private final RouteGraph owner;
  SelectionSet records;
  Set recordSet;
  Interval interval;
  double cost;
  private static final double OUTSIDE_PENALTY = 1.0;
  private static final double SIZE_WEIGHT = 5.0;

  RouteGroup(RouteGraph owner, NodeRecord record) {
    this.owner = owner;
    this.records = new SelectionSet();
    this.recordSet = new HashSet();
    this.records.add(record);
    this.recordSet.add(record);
    this.interval = record.groupNodeFor(this.owner.key).getInterval();
    this.owner.intervals.add(this.interval);
  }

  /**
   * Combines the members of both groups; records of second that are already in first are skipped
   * through recordSet.
   */
  RouteGroup(RouteGraph owner, RouteGroup first, RouteGroup second, Interval interval) {
    this.owner = owner;
    this.records = new SelectionSet(first.records);
    this.recordSet = new HashSet(first.recordSet);
    this.addMembers(second.records);
    this.interval = interval;
    this.owner.intervals.add(this.interval);
  }

  public void addMember(NodeRecord record) {
    if (this.recordSet.add(record)) {
      this.records.add(record);
    }
  }

  public void addMembers(SelectionSet members) {
    boolean halted = LayoutModel.halted;
    Iterator iterator = members.iterator();
    while (iterator.hasNext()) {
      NodeRecord record = (NodeRecord) iterator.next();
      this.addMember(record);
      if (halted) {
        break;
      }
    }
  }

  /**
   * Appends without consulting recordSet, unlike addMember.
   */
  public void mergeFrom(RouteGroup other) {
    this.records.append(other.records);
    this.recordSet.addAll(other.recordSet);
  }

  public double getCost() {
    return this.cost;
  }

  // cost grows with the number of groups per member, an interval outside the bounds
  // and the members' distances to the interval relative to their own lengths
  private void computeCost() {
    boolean halted = LayoutModel.halted;
    double size = this.records.size();
    // Example: an owner with 4 groups and a group of 2 records gives 5 × (4 / 2 − 1) = 5. A record
    // with range [0, 10] on side −1, whose min lies 2 from the interval, adds 0.2 before
    // averaging.
    double sizePenalty = (SIZE_WEIGHT * (this.owner.groups.size() / size - 1.0));
    double outsidePenalty = 0.0;
    if (this.owner.balancer != null && !this.owner.balancer.covers(this.interval, this.owner.bounds))
      outsidePenalty = OUTSIDE_PENALTY;
    double distance = 0.0;
    Iterator iterator = this.records.iterator();
    double total;
    double count;
    while (true) {
      if (iterator.hasNext()) {
        GroupNode node = ((NodeRecord) iterator.next()).groupNodeFor(this.owner.key);
        Interval range = node.getInterval();
        total = range.getLength();
        count = 0.0;
        if (halted) {
          break;
        }
        // Zero-length ranges add no distance but still count in the average. Sides other than −1
        // and 1 add no distance either.
        if (total == count) {
          continue;
        }
        byte side = node.getSide();
        if (side == -1) {
          distance += this.interval.distanceTo(range.getMin()) / range.getLength();
          continue;
        }
        if (side == 1) {
          distance += this.interval.distanceTo(range.getMax()) / range.getLength();
        }
        continue;
      }
      total = distance;
      count = this.records.size();
      break;
    }
    this.cost = sizePenalty + outsidePenalty + total / count;
  }

  /**
   * Returns true once no record is left, and the cost then stays as it was. Otherwise the cost is
   * recomputed for the smaller group.
   */
  public boolean removeMembers(SelectionSet members) {
    this.records.removeAll(members);
    if (this.records.size() == 0) {
      return true;
    }
    this.recordSet.removeAll(members);
    this.computeCost();
    return false;
  }

  static void refreshCost(RouteGroup group) {
    group.computeCost();
  }
}
