package app.layout.penalty;

import app.graph.SelectionSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Owner of the RouteGroups over the group nodes of one key: the groups, every interval a group
 * was created with, and the bounds an optional balancer checks the intervals against.
 */
class RouteGraph {
    final Object key;
    final List intervals = new ArrayList();
    final List groups = new ArrayList();
    Interval bounds;
    Balancer balancer;

    RouteGraph(Object key, Interval bounds, Balancer balancer) {
        this.key = key;
        this.bounds = bounds;
        this.balancer = balancer;
    }

    /** The records whose paths share a segment, spread by partition, and the grid to cut at. */
    private List records = new ArrayList();
    private GridSettings grid;

    /** A graph over the records' group nodes of that key; its bounds span their intervals. */
    RouteGraph(List records, int key, GridSettings grid) {
        this(Integer.valueOf(key), spanOf(records, Integer.valueOf(key)), null);
        this.records = new ArrayList(records);
        this.grid = grid;
    }

    private static Interval spanOf(List records, Object key) {
        Interval span = null;
        for (int i = 0; i < records.size(); i++) {
            Interval range = ((NodeRecord) records.get(i)).groupNodeFor(key).getInterval();
            span = span == null ? range : Interval.union(span, range);
        }
        return span;
    }

    /**
     * Splits the records, ordered by side and range, in two at the cheapest cut of the bounds
     * (on a grid line when there is a grid) and gives each part its share of the bounds. A part
     * with one record gives its share to the record's path, as the range of the path's first
     * segment; the parts with more records are returned as graphs to split again, so an empty
     * result means done.
     */
    SelectionSet partition() {
        SelectionSet parts = new SelectionSet();
        int n = records.size();
        if (n < 2) {
            if (n == 1) {
                spread((NodeRecord) records.get(0), bounds);
            }
            return parts;
        }
        Collections.sort(records, new Comparator() {
            public int compare(Object a, Object b) {
                GroupNode first = ((NodeRecord) a).groupNodeFor(key);
                GroupNode second = ((NodeRecord) b).groupNodeFor(key);
                if (first.getSide() != second.getSide()) {
                    return first.getSide() < second.getSide() ? -1 : 1;
                }
                return Double.compare(first.getInterval().getMid(), second.getInterval().getMid());
            }
        });
        groups.clear();
        RouteGroup[] singles = new RouteGroup[n];
        for (int i = 0; i < n; i++) {
            singles[i] = new RouteGroup(this, (NodeRecord) records.get(i));
            groups.add(singles[i]);
        }
        int best = 1;
        double bestCost = Double.POSITIVE_INFINITY;
        double bestCut = 0;
        for (int k = 1; k < n; k++) {
            double cut = cutAt(bounds.getMin() + bounds.getLength() * k / n);
            double cost = merge(singles, 0, k, new Interval(bounds.getMin(), cut)).getCost()
                + merge(singles, k, n, new Interval(cut, bounds.getMax())).getCost();
            if (cost < bestCost) {
                bestCost = cost;
                best = k;
                bestCut = cut;
            }
        }
        addPart(parts, records.subList(0, best), new Interval(bounds.getMin(), bestCut));
        addPart(parts, records.subList(best, n), new Interval(bestCut, bounds.getMax()));
        return parts;
    }

    private void addPart(SelectionSet parts, List part, Interval share) {
        if (part.size() == 1) {
            spread((NodeRecord) part.get(0), share);
            return;
        }
        RouteGraph graph = new RouteGraph(key, share, balancer);
        graph.records = new ArrayList(part);
        graph.grid = grid;
        parts.add(graph);
    }

    /** The first segment of the record's path takes the share as its range. */
    private static void spread(NodeRecord record, Interval share) {
        record.route.getSegment(0).setInterval(new Range(share));
    }

    /** One group of the singles from..to-1 over the interval, with its cost. */
    private RouteGroup merge(RouteGroup[] singles, int from, int to, Interval interval) {
        RouteGroup group = new RouteGroup(this, singles[from], singles[from], interval);
        for (int i = from + 1; i < to; i++) {
            group = new RouteGroup(this, group, singles[i], interval);
        }
        RouteGroup.refreshCost(group);
        return group;
    }

    /** The grid line nearest to the position within the bounds, or the position without a grid. */
    private double cutAt(double position) {
        if (grid == null) {
            return position;
        }
        boolean isX = !((NodeRecord) records.get(0)).groupNodeFor(key).isVertical();
        double point = grid.toOffsetGrid().nearestPoint(position, bounds, isX);
        return Double.isInfinite(point) ? position : point;
    }

    /** Tells whether an interval lies within the bounds, up to a tolerance. */
    static class Balancer {
        private final double tolerance;

        Balancer(double tolerance) {
            this.tolerance = tolerance;
        }

        boolean covers(Interval interval, Interval bounds) {
            return bounds != null && interval.getMin() >= bounds.getMin() - tolerance
                && interval.getMax() <= bounds.getMax() + tolerance;
        }
    }
}
