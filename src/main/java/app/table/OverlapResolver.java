/*
 * Sweep-line pass over node boxes that reports, for each node, the nodes that closed earlier on
 * the sweep axis and share part of its cross-axis range. Nodes inside the optional bounds each
 * yield an opening and a closing event carrying their cross-axis extent, and the events are
 * sorted. A search tree then splits the cross axis into segments, each labelled with the node that
 * most recently closed over it. Opening events read those labels and call the subclass's
 * connectOverlap with the shared interval, while closing events relabel their range.
 */
package app.table;

import app.graph.provider.Config;
import app.graph.provider.NodeBounds;
import app.util.TreeCell;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

abstract class OverlapResolver {

    public void resolveOverlaps(Config positions, Collection nodes, Rectangle2D bounds, boolean horizontal) {
        boolean flag = ChangeEvent2.controlFlag;
        // Two events per node, so the capacity is twice the node count.
        ArrayList endpoints = new ArrayList(nodes.size() * 2);

        Iterator iter = nodes.iterator();
        while (true) {
            if (iter.hasNext()) {
                app.model.Feature node = (app.model.Feature) iter.next();
                NodeBounds box = positions.getBounds(node);
                if (flag) {
                    break;
                }

                // With non-null bounds, boxes missing the rectangle produce no events and are
                // never reported; null bounds keeps every node.
                if (bounds != null && !bounds.intersects(box.getX(), box.getY(), box.getWidth(), box.getHeight())) {
                    continue;
                }
                double start;
                double end;
                double crossStart;
                double crossEnd;
                axis:
                {
                    // horizontal sweeps along x with y as the cross axis; otherwise the two roles
                    // swap.
                    if (horizontal) {
                        start = box.getX();
                        end = start + box.getWidth();
                        crossStart = box.getY();
                        crossEnd = crossStart + box.getHeight();
                        if (!flag) {
                            break axis;
                        }
                    }
                    start = box.getY();
                    end = start + box.getHeight();
                    crossStart = box.getX();
                    crossEnd = crossStart + box.getWidth();
                }

                endpoints.add(new SweepEvent(start, node, true, crossStart, crossEnd));
                endpoints.add(new SweepEvent(end, node, false, crossStart, crossEnd));
                if (!flag) {
                    continue;
                }
            }
            // A null comparator leaves ordering to SweepEvent's natural order, which also decides
            // whether boxes touching on the sweep axis pair up.
            app.util.Sorting.sort(endpoints, null);
            break;
        }

        app.util.SearchTree tree = new app.util.SearchTree();
        // Sentinels at the extreme doubles with null nodes bound the cross axis, so any coordinate
        // falls between two entries.
        tree.add(new SweepEntry(-Double.MAX_VALUE, null, null));
        tree.add(new SweepEntry(Double.MAX_VALUE, null, null));

        // sweep over the sorted endpoints; opening events report overlaps, closing events update the tree
        Iterator events = endpoints.iterator();
        nextEvent:
        while (true) {
            int state = events.hasNext() ? 1 : 0;
            pending:
            while (state != 0) {
                Object current = events.next();
                SweepEvent event;
                SweepEntry lowEntry;
                TreeCell lowSegment;
                scan:
                while (true) {
                    event = (SweepEvent) current;
                    lowEntry = new SweepEntry(event.low, event.node, null);
                    lowSegment = tree.locate(lowEntry);
                    TreeCell cur = lowSegment;
                    // Closing events skip the scan and go straight to relabelling the tree.
                    if (!event.opening) {
                        break;
                    }
                    // Walks segments from the one located for event.low while each starts below
                    // event.high; a segment starting exactly at event.high is excluded, so ranges
                    // that only touch are not reported.
                    do {
                        if (cur == null) {
                            continue nextEvent;
                        }
                        double coordinate = ((SweepEntry) cur.getValue()).coordinate;
                        double limit = event.high;
                        state = coordinate < limit ? -1 : coordinate == limit ? 0 : 1;
                        if (flag) {
                            continue pending;
                        }
                        if (state >= 0) {
                            continue nextEvent;
                        }
                        SweepEntry open = (SweepEntry) cur.getValue();
                        current = open.node;
                        if (flag) {
                            continue scan;
                        }
                        // Null-labelled segments are skipped, and the shared interval is clipped
                        // to both ranges: e.g. event 10..30 against a segment starting at 5 whose
                        // next entry is at 20 reports 10..20.
                        if (current != null) {
                            double overlapStart = Math.max(event.low, open.coordinate);
                            double overlapEnd = Math.min(event.high, ((SweepEntry) cur.next().getValue()).coordinate);
                            connectOverlap(event.node, open.node, horizontal, overlapStart, overlapEnd);
                        }
                        cur = cur.next();
                    } while (!flag);
                    break;
                }

                // The node labelling the segment at event.high is captured before insertion, so
                // the stretch beyond the closing node's range keeps its previous label.
                TreeCell markerAnchor = tree.locate(new SweepEntry(event.high, event.node, null));
                app.model.Feature coveringNode = ((SweepEntry) markerAnchor.getValue()).node;
                TreeCell lowCell = tree.insertAfter(lowSegment, lowEntry);
                // When both ends fall in the same segment, the high marker must follow the new low
                // entry to keep entries in coordinate order.
                if (lowSegment == markerAnchor) {
                    markerAnchor = lowCell;
                }

                TreeCell highMarker = tree.insertAfter(markerAnchor, new SweepEntry(event.high, coveringNode, null));
                // Entries strictly between the new markers lie under the closing node's range and
                // are removed, so that whole stretch carries this node alone.
                if (lowCell.next() != highMarker) {
                    tree.removeRange(lowCell.next(), highMarker.prev());
                    if (flag) {

                        return;
                    }
                }
                continue nextEvent;
            }
            return;
        }
    }

    /**
     * Receives the opening node, an earlier-closed node and their shared cross-axis interval; one
     * pair may be reported several times if it shares several segments.
     */
    protected abstract void connectOverlap(app.model.Feature from, app.model.Feature to, boolean horizontal, double start, double end);
}
