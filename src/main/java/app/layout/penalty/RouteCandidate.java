/*
 * Holds a path-edge array with a level, a depth, a member list and a flag, and ranks candidates
 * against each other. isBetterThan prefers a higher level, then a greater depth, then fewer
 * members. hasFlaggedMember reports whether any member, read as a SegmentFlag, is set, and an
 * empty list gives false.
 */
package app.layout.penalty;

import java.util.ArrayList;

class RouteCandidate {
  final PathEdge[] edges;
  int level;
  int depth;
  final ArrayList members;
  boolean flagged;

  RouteCandidate(PathEdge[] edges, int level, int depth, boolean flagged, ArrayList members) {
    this.edges = edges;
    this.depth = depth;
    this.flagged = flagged;
    this.members = members;
    this.level = level;
  }

  /**
   * Example: equal levels with depths 3 and 1 give true. When everything ties, member count
   * included, the result is false.
   */
  public boolean isBetterThan(RouteCandidate other) {
    if (this.level > other.level)
      return true;
    else if (this.level < other.level)
      return false;
    else if (this.depth > other.depth)
      return true;
    else if (this.depth < other.depth)
      return false;
    else {
      return this.members.size() < other.members.size();
    }
  }

  public boolean hasFlaggedMember() {
    boolean halted = LayoutModel.halted;
    int index = 0;
    boolean set;
    while (index < this.members.size()) {
      SegmentFlag flag = (SegmentFlag) this.members.get(index);
      set = flag.isSet();
      if (halted) {
        return set;
      }
      if (set) {
        return true;
      }
      ++index;
      if (halted) {
        break;
      }
    }
    set = false;
    return set;
  }

  public boolean isFlagged() {
    return this.flagged;
  }
}
