/*
 * Lays out a diagram's layers on a shared grid. layout first clears the movable flag on movable
 * group nodes, then measures each layer's vertical and horizontal item trees. It sizes a Grid with
 * header and footer slots on the shared axis and per-layer border and spacer slots on the stacked
 * axis, assigns every member and leaf a slot, and installs the grid and graph as context
 * attributes. resetLayout later writes the grid's computed sizes back into the items, restores the
 * saved attributes and re-enables the frozen nodes. The model, placements, bounds maps, grid,
 * graph and saved attributes carry state from layout to resetLayout, so the two must be called in
 * that order.
 */
package app.layout;

import app.base.Attribute;
import app.base.Feature;
import app.base.Graph;
import app.base.ItemCursor;
import app.base.ItemList;
import app.base.ListNode;
import app.geom.Insets;
import app.graph.grid.Grid;
import app.graph.grid.GridColumn;
import app.graph.grid.GridRange;
import app.graph.grid.GridRow;
import app.table.ChangeEvent2;
import app.table.DiagramContext;
import app.table.topology.Topology;
import app.util.GridWrapper;
import app.util.Sorting;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TreeLayout {

    /**
     * Null when no layout is active; clearLayout checks it to decide whether there is anything to
     * apply.
     */
    private LayoutModel model;
    private Graph graph;
    /**
     * Value that KEY_GRID held before computeLayout replaced it; applyLayout puts it back.
     */
    private Attribute savedGridAttr;
    private Attribute savedRangesAttr;
    /**
     * Maps each measured member item to its Placement: the grid slot plus the label insets taken
     * off its size. placeInShared and placeInStacked fill it, and applyLayout and the place
     * methods read it.
     */
    private Map placements;
    /**
     * Per-LayerPair measurements. applyLayout reads both maps and then sets them to null.
     */
    private Map rowBoundsByLayer;
    private Map columnBoundsByLayer;
    /**
     * When true, layers are sorted with LayerSorter before measuring, which changes the order in
     * which stacked offsets are handed out.
     */
    private boolean sortNodes = false;
    /**
     * Chooses whether a member's minimum slot size starts from its preferred size (true) or its
     * current size (false).
     */
    private boolean vertical = true;
    /**
     * False makes rows the shared axis; true makes columns shared.
     */
    private boolean reversed;
    private Grid grid;
    /**
     * Length given to each spacer slot between layers and to the slot added before the model's
     * extra features.
     */
    private double gap = 30.0D;
    /**
     * Wrappers whose movable flag collectMovable cleared, so releaseMovable re-enables only those.
     */
    private HashSet frozen;

    public TreeLayout() {
    }

    public boolean isSortNodes() {
        return sortNodes;
    }

    public void setSortNodes(boolean flag) {
        sortNodes = flag;
    }

    public double getGap() {
        return gap;
    }

    public void setGap(double value) {
        gap = value;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setReversed(boolean flag) {
        reversed = flag;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean flag) {
        vertical = flag;
    }

    /**
     * Freezing comes first so that group nodes stay put while the grid is built.
     */
    public void layout(DiagramContext ctx) {
        collectMovable(ctx);
        buildLayout(ctx);
    }

    /**
     * A fresh set is created on every call, so wrappers frozen by an earlier call and not yet
     * released are no longer tracked. Only group features whose node is a NodeWrapper that is
     * currently movable are recorded.
     */
    public void collectMovable(DiagramContext ctx) {
        boolean flag = NodeWrapper.flag;
        frozen = new HashSet();
        Topology topology = ctx.getTopology();
        for (ItemCursor cursor = topology.cursor(null); cursor.hasNext();) {
            Feature feature = cursor.next();
            if (topology.isGroup(feature)) {
                ChangeEvent2 node = lookupNode(ctx, feature);
                if (node instanceof NodeWrapper) {
                    NodeWrapper wrapper = (NodeWrapper) node;
                    if (wrapper.isMovable()) {
                        wrapper.setMovable(false);
                        frozen.add(wrapper);
                    }
                }
            }
            cursor.advance();
            if (flag) {
                break;
            }
        }
    }

    public void buildLayout(DiagramContext ctx) {
        // LayoutModel.of may yield null. Nothing is computed then, and model stays null, so a
        // later clearLayout does nothing.
        model = LayoutModel.of(ctx);
        if (model != null) {
            computeLayout(ctx);
        }
    }

    private void computeLayout(DiagramContext ctx) {
        graph = ctx.getGraph();
        placements = new HashMap();
        rowBoundsByLayer = new HashMap();
        columnBoundsByLayer = new HashMap();
        // Index of each layer's first stacked slot, its leading border.
        HashMap layerOffsets = new HashMap();
        int layerCount = 0;
        int rowCount = 0;
        int columnCount = 0;
        int nextOffset = 0;
        double headerSize = 0.0D;
        double footerSize = 0.0D;
        // rowsShared true means rows are the shared axis and columns are stacked.
        boolean rowsShared = !isReversed();
        // A copy, so that sorting leaves the model's own list untouched.
        ArrayList layers = new ArrayList(model.getLayers());
        if (sortNodes) {
            Collections.sort(layers, new LayerSorter(rowsShared, model, ctx));
        }
        LayerPair layer;
        for (Iterator iterator = layers.iterator(); iterator.hasNext();) {
            layer = (LayerPair) iterator.next();
            // In this first pass the measurers have no rectangle. measureSiblings uses them only
            // for insets, children and depths, to collect each layer's leaf members and their head
            // and tail depths.
            SideBounds rowBounds = new SideBounds();
            Measurer rowMeasurer = new TopMeasurer(null, rowBounds);
            measureSiblings(layer.verticals(), rowMeasurer, rowBounds);
            rowBoundsByLayer.put(layer, rowBounds);
            SideBounds columnBounds = new SideBounds();
            Measurer columnMeasurer = new BottomMeasurer(null, columnBounds);
            measureSiblings(layer.horizontals(), columnMeasurer, columnBounds);
            columnBoundsByLayer.put(layer, columnBounds);
            layerCount++;
            SideBounds stackedBounds;
            Measurer sharedMeasurer;
            if (rowsShared) {
                // The shared count is the largest over the layers and the stacked count is the
                // sum. For example, layers with 3 and 2 rows and 4 and 5 columns give rowCount 3
                // and columnCount 9 when rows are shared.
                if (rowCount < rowBounds.members.size())
                    rowCount = rowBounds.members.size();

                columnCount += columnBounds.members.size();
                stackedBounds = columnBounds;
                sharedMeasurer = rowMeasurer;
            } else {
                if (columnCount < columnBounds.members.size())
                    columnCount = columnBounds.members.size();

                rowCount += rowBounds.members.size();
                stackedBounds = rowBounds;
                sharedMeasurer = columnMeasurer;
            }
            // each layer takes its members plus two border slots and one spacer slot
            layerOffsets.put(layer, new Integer(nextOffset));
            // For example, a first layer with 4 stacked members has its border at 0, members at 1
            // to 4, trailing border at 5 and the next layer's spacer at 6, so the next offset is
            // 7.
            nextOffset += 3 + stackedBounds.members.size();
            Insets insets = layer.insets();
            // Header and footer take the largest value over all layers: the stacked side's depth
            // plus the layer inset along the shared axis.
            if (headerSize < stackedBounds.headDepth + sharedMeasurer.headInset(insets))
                headerSize = stackedBounds.headDepth + sharedMeasurer.headInset(insets);
            if (footerSize < stackedBounds.tailDepth + sharedMeasurer.tailInset(insets))
                footerSize = stackedBounds.tailDepth + sharedMeasurer.tailInset(insets);
        }

        if (rowsShared) {
            // Two extra shared slots hold the header and footer. Each layer adds two borders and a
            // spacer, but the last layer needs no spacer, hence the minus one. With 9 columns and
            // 2 layers that gives 14 columns, indices 0 to 13.
            grid = new Grid(rowCount + 2, (columnCount + 3 * layerCount) - 1);
            GridRow row = grid.row(0);
            row.setHeight(headerSize);
            row.setFixed(true);
            row = grid.row(rowCount + 1);
            row.setHeight(footerSize);
            row.setFixed(true);
        } else {
            grid = new Grid((rowCount + 3 * layerCount) - 1, columnCount + 2);
            GridColumn column = grid.column(0);
            column.setWidth(headerSize);
            column.setFixed(true);
            column = grid.column(columnCount + 1);
            column.setWidth(footerSize);
            column.setFixed(true);
        }
        ArrayList sortedLayers = new ArrayList(model.getLayers());
        // Offsets were fixed in the first pass, so this order only decides the order in which
        // layers are placed.
        Sorting.sort(sortedLayers, new LayerOrder(this, rowsShared));
        for (Iterator iterator = sortedLayers.iterator(); iterator.hasNext(); ) {
            layer = (LayerPair) iterator.next();
            int offset = ((Integer) layerOffsets.get(layer)).intValue();
            // Every layer except the one at offset 0 has a spacer slot just before it.
            if (offset > 0) {
                if (rowsShared) {
                    grid.column(offset - 1).setWidth(getGap());
                } else {
                    grid.row(offset - 1).setHeight(getGap());
                }
            }
            Feature feature = model.getFeature(layer);
            ArrayList leafList = new ArrayList();
            // The layer's leaves, in cursor order; the sorts below put them into axis order for
            // each pass.
            collectLeaves(Topology.of(ctx), feature, leafList);
            ChangeEvent2 node = ctx.getNode(feature);
            // The layer node's current bounds become the measurers' rectangle, so member slots are
            // positioned relative to where the node now sits.
            Rectangle2D.Double bounds = new Rectangle2D.Double(node.getX(), node.getY(), node.getWidth(), node.getHeight());
            SideBounds rowBounds = (SideBounds) rowBoundsByLayer.get(layer);
            SideBounds columnBounds = (SideBounds) columnBoundsByLayer.get(layer);
            // The leaf loops in placeInShared and placeInStacked expect leaves in ascending
            // position along the measurer's axis. They stop at the first leaf that falls outside
            // the current slot.
            Sorting.sort(leafList, new LeftOrder(this, ctx));
            HashMap leafRows = new HashMap();
            TopMeasurer rowMeasurer = new TopMeasurer(bounds, rowBounds);
            // In this branch the row slots are shared by all layers. Only the stacked axis goes
            // through placeInStacked, which starts at this layer's offset.
            if (rowsShared) {
                // The shared slots get extra leading space equal to the layer's top inset plus the
                // depth of its column trees.
                placeInShared(rowMeasurer, new RowSlots(grid),
                        layer.insets().top + columnBounds.headDepth, leafList, leafRows, ctx);
            } else {
                placeInStacked(rowMeasurer, new RowSlots(grid), layer, offset, leafList, columnBounds, leafRows, ctx);
            }
            // Leaves are sorted again because the column pass walks them along the other axis.
            Sorting.sort(leafList, new RightOrder(this, ctx));
            HashMap leafColumns = new HashMap();
            BottomMeasurer columnMeasurer = new BottomMeasurer(bounds, columnBounds);
            if (rowsShared) {
                placeInStacked(columnMeasurer, new ColumnSlots(grid), layer, offset, leafList, rowBounds, leafColumns, ctx);
            } else {
                placeInShared(columnMeasurer, new ColumnSlots(grid),
                        layer.insets().left + rowBounds.headDepth, leafList, leafColumns, ctx);
            }
            if (rowsShared) {
                // The layer's range spans from the header to the footer on the shared axis and
                // from its leading border to its trailing border on the stacked axis.
                graph.setRange(feature, grid.range(0, offset, rowCount + 1, (offset + columnBounds.members.size()) + 1));
            } else {
                graph.setRange(feature, grid.range(offset, 0, (offset + rowBounds.members.size()) + 1, columnCount + 1));
            }
            for (Iterator leafIterator = leafList.iterator(); leafIterator.hasNext();) {
                Feature leaf = (Feature) leafIterator.next();
                // A leaf that the slot loops never reached has no entry in leafRows or leafColumns,
                // so this lookup yields null for it.
                graph.setRange(leaf, grid.range((GridRow) leafRows.get(leaf), (GridColumn) leafColumns.get(leaf)));
            }
        }

        // stretch each spacer slot so that it closes the gap to the previous layer
        for (Iterator iterator = sortedLayers.iterator(); iterator.hasNext(); ) {
            // The first layer has no spacer before it to stretch.
            int offset = ((Integer) layerOffsets.get(iterator.next())).intValue();
            if (offset <= 1) {
                continue;
            }
            if (rowsShared) {
                // Slot offset-2 is the previous layer's trailing border. The spacer is moved to start
                // where it ends and stretched up to this layer's first slot, never below zero
                // length.
                GridColumn previous = grid.column(offset - 2);
                double end = previous.getPosition() + previous.getWidth();
                double next = grid.column(offset).getPosition();
                GridColumn spacer = grid.column(offset - 1);
                spacer.setOffset(end);
                spacer.setLength(Math.max(0.0D, next - end));
            } else {
                GridRow previous = grid.row(offset - 2);
                double end = previous.getPosition() + previous.getHeight();
                double next = grid.row(offset).getPosition();
                GridRow spacer = grid.row(offset - 1);
                spacer.setOffset(end);
                spacer.setLength(Math.max(0.0D, next - end));
            }
        }

        // Features of the model get a gap slot and a new slot of their own appended to the shared
        // axis. applyLayout removes exactly these two slots again.
        if (!model.getFeatures().isEmpty()) {
            if (rowsShared) {
                grid.addRow().setHeight(getGap());
                GridRange range = grid.range(grid.addRow(), grid.column(1));
                Iterator iterator = model.getFeatures().iterator();
                while (iterator.hasNext()) {
                    graph.setRange(iterator.next(), range);
                }
            } else {
                grid.addColumn().setWidth(getGap());
                GridRange range = grid.range(grid.row(1), grid.addColumn());
                Iterator iterator = model.getFeatures().iterator();
                while (iterator.hasNext()) {
                    graph.setRange(iterator.next(), range);
                }
            }
        }
        // The previous attribute values are kept so applyLayout can restore them after the grid
        // and graph have been installed in their place.
        savedGridAttr = ctx.getAttr(Grid.KEY_GRID);
        ctx.setAttr(Grid.KEY_GRID, GridWrapper.wrap(grid));
        savedRangesAttr = ctx.getAttr(Grid.KEY_SAVED_EDGE);
        ctx.setAttr(Grid.KEY_SAVED_EDGE, graph);
    }

    /**
     * Places members into slots 1..n of a slot list shared by all layers. Slot 0 and the slot
     * after the last member are the header and footer. leadingSpace is extra leading space that goes only
     * into the first step.
     */
    private void placeInShared(Measurer measurer,
                               Slots slots, double leadingSpace,
                               List leafList, Map leafSlots,
                               DiagramContext ctx) {
        // The header slot starts at the measurer's start with its default length; member slots
        // begin at index 1.
        double position = measurer.start();
        Object firstSlot = slots.get(0);
        if (firstSlot instanceof GridColumn) {
            GridColumn column = (GridColumn) firstSlot;
            column.setLength(column.getDefaultLength());
            column.setOffset(position);
        } else {
            GridRow row = (GridRow) firstSlot;
            row.setLength(row.getDefaultLength());
            row.setOffset(position);
        }
        int leafIndex = 0;
        int slotIndex = 1;
        // Added to the first advance only; see the update further down.
        double pendingSpace = leadingSpace;
        Iterator iterator = measurer.members().iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            Object slot = slots.get(slotIndex);
            // Every member slot is fixed, as are the header and footer in computeLayout.
            slots.setFixed(slot, true);
            Insets insets = measurer.insetsOf(item);
            double headInset = Math.max(measurer.headInset(insets), 0.0D);
            double tailInset = Math.max(measurer.tailInset(insets), 0.0D);
            // The minimum never drops below the member's own head and tail insets. For example, a
            // preferred size of 10 with insets 4 and 8 gives 12.
            double minSize = Math.max(isVertical() ? measurer.preferredSize(item) : measurer.currentSize(item), headInset + tailInset);
            if (!iterator.hasNext()) {
                // the last member leaves room for the slots that follow it
                int k = slotIndex + 1;
                int last = slots.count() - 1;
                // The footer slot is excluded. For example, with 5 shared slots and a layer whose
                // last member sits in slot 2, only slot 3's minimum is subtracted; slot 4 is the
                // footer.
                while (k < last) {
                    minSize -= slots.getMinSize(slots.get(k));
                    k++;
                }
            }
            // The first member's minimum gives back what the header slot's minimum holds beyond
            // leadingSpace, so that space is not counted twice.
            if (slotIndex == 1) {
                // For example, a header minimum of 20 and a leadingSpace of 8 lower the first
                // member's minimum by 12.
                minSize -= slots.getMinSize(slots.get(0)) - leadingSpace;
            }
            double leading = headInset;
            double trailing = tailInset;
            Insets labelInsets = measurer.labelInsets(item);
            if (labelInsets != null) {
                double labelHead = measurer.headInset(labelInsets);
                double labelTail = measurer.tailInset(labelInsets);
                leading += labelHead;
                trailing += labelTail;
                minSize += labelHead + labelTail;
                placements.put(item, new Placement(slot, labelHead, labelTail));
            } else {
                placements.put(item, new Placement(slot, 0.0D, 0.0D));
            }
            // Shared slots are visited once per layer, so insets and minimum sizes are only ever
            // raised. Each slot keeps the largest demand of any layer.
            if (slots.getLeadingInset(slot) < leading)
                slots.setLeadingInset(slot, leading);
            if (slots.getTrailingInset(slot) < trailing)
                slots.setTrailingInset(slot, trailing);
            if (slots.getMinSize(slot) < minSize)
                slots.setMinSize(slot, minSize);
            double slotStart = position;
            if (iterator.hasNext()) {
                // The running position advances by the member's current size plus the label insets
                // beyond its own insets. The leading extra pendingSpace is used once and then zeroed.
                position += pendingSpace + leading - headInset + measurer.currentSize(item) + trailing - tailInset;
                pendingSpace = 0.0D;
            } else {
                // The last member's slot is stretched to the measurer's end instead of following
                // the running sum.
                position = measurer.end();
            }
            if (slot instanceof GridColumn) {
                GridColumn column = (GridColumn) slot;
                double length = measurer.currentSize(item);
                column.setLength(length);
                // The slot's end sits where the label inset begins. For example, with position = 100,
                // length 40, trailing = 6 and tailInset = 2, the offset is 56 and the slot ends at 96.
                column.setOffset(position - length - trailing + tailInset);
            } else {
                GridRow row = (GridRow) slot;
                double length = measurer.currentSize(item);
                row.setLength(length);
                row.setOffset(position - length - trailing + tailInset);
            }
            // assign the leaves that start inside this slot
            int leafCount = leafList.size();
            // leafIndex carries over between slots, so each leaf is tested from where the previous
            // slot stopped and is assigned at most once.
            while (leafIndex < leafCount) {
                Feature leaf = (Feature) leafList.get(leafIndex);
                double leafPosition = measurer.position(ctx, leaf);
                // Leaves before the first slot's start still go to the first slot, and leaves past
                // the last slot's end still go to the last slot. Every other leaf must start
                // inside [slotStart, position).
                if (slotIndex != 1 && !(slotStart <= leafPosition) || iterator.hasNext() && !(leafPosition < position)) {
                    break;
                }
                leafSlots.put(leaf, slot);
                leafIndex++;
            }
            slotIndex++;
        }
        // After the loop slotIndex is one past the last member; that slot starts at the final
        // position with its default length. With no members it is slot 1.
        Object lastSlot = slots.get(slotIndex);
        if (lastSlot instanceof GridColumn) {
            GridColumn column = (GridColumn) lastSlot;
            column.setLength(column.getDefaultLength());
            column.setOffset(position);
        } else {
            GridRow row = (GridRow) lastSlot;
            row.setLength(row.getDefaultLength());
            row.setOffset(position);
        }
    }

    /**
     * Like placeInShared, but for this layer's own stacked slots from its offset on. It writes its
     * own leading and trailing border slots sized from the layer insets and the opposite side's
     * depth.
     */
    private void placeInStacked(Measurer measurer,
                                 Slots slots, LayerPair layer,
                                 int offset, List leafList,
                                 SideBounds crossBounds, Map leafSlots,
                                 DiagramContext ctx) {
        // The leading border's size is the layer's inset on this axis plus the cross side's head
        // depth. The same amount also pads the first step of the running position.
        double leadingSpace = measurer.headInset(layer.insets()) + crossBounds.headDepth;
        double position = measurer.start();
        Object firstSlot = slots.get(offset);
        slots.setMinSize(firstSlot, leadingSpace);
        slots.setFixed(firstSlot, true);
        if (firstSlot instanceof GridColumn) {
            GridColumn column = (GridColumn) firstSlot;
            column.setLength(leadingSpace);
            column.setOffset(position);
        } else {
            GridRow row = (GridRow) firstSlot;
            row.setLength(leadingSpace);
            row.setOffset(position);
        }
        int leafIndex = 0;
        // Member slots follow the leading border, so they occupy offset+1 up to
        // offset+memberCount.
        int slotIndex = offset + 1;
        for (Iterator iterator = measurer.members().iterator(); iterator.hasNext(); ) {
            Object item = iterator.next();
            Object slot = slots.get(slotIndex);
            slots.setFixed(slot, true);
            Insets insets = measurer.insetsOf(item);
            double headInset = Math.max(measurer.headInset(insets), 0.0D);
            double tailInset = Math.max(measurer.tailInset(insets), 0.0D);
            double minSize = Math.max(
                    isVertical() ? measurer.preferredSize(item) : measurer.currentSize(item),
                    headInset + tailInset
            );

            double leading = headInset;
            double trailing = tailInset;
            Insets labelInsets = measurer.labelInsets(item);

            if (labelInsets != null) {
                double labelHead = measurer.headInset(labelInsets);
                double labelTail = measurer.tailInset(labelInsets);
                leading += labelHead;
                trailing += labelTail;
                minSize += labelHead + labelTail;
                placements.put(item, new Placement(slot, labelHead, labelTail));
            } else {
                placements.put(item, new Placement(slot, 0.0D, 0.0D));
            }

            // Unlike the shared case, these slots belong to this layer alone, so their insets and
            // minimum are simply overwritten.
            slots.setLeadingInset(slot, leading);
            slots.setTrailingInset(slot, trailing);
            slots.setMinSize(slot, minSize);
            double slotStart = position;
            boolean hasNext = iterator.hasNext();
            if (hasNext) {
                // Same step as in placeInShared; leadingSpace is used once and then zeroed.
                position += leadingSpace + leading - headInset + measurer.currentSize(item) + trailing - tailInset;
                leadingSpace = 0.0D;
            } else {
                position = measurer.end();
            }
            if (slot instanceof GridColumn) {
                GridColumn column = (GridColumn) slot;
                double length = measurer.currentSize(item);
                column.setLength(length);
                column.setOffset((position - length) - trailing + tailInset);
            } else {
                GridRow row = (GridRow) slot;
                double length = measurer.currentSize(item);
                row.setLength(length);
                row.setOffset((position - length) - trailing + tailInset);
            }
            // assign the leaves that start inside this slot
            int leafCount = leafList.size();
            while (leafIndex < leafCount) {
                Feature leaf = (Feature) leafList.get(leafIndex);
                double leafPosition = measurer.position(ctx, leaf);
                // Same leaf rule as placeInShared: the first slot also takes earlier leaves, and
                // the last slot also takes later ones.
                if ((slotIndex == offset + 1 || slotStart <= leafPosition) && (!hasNext || leafPosition < position)) {
                    leafSlots.put(leaf, slot);
                    leafIndex++;
                } else {
                    break;
                }
            }

            slotIndex++;
        }

        // slotIndex now points at the trailing border. For example, offset 7 with 5 members puts
        // members at 8 to 12 and the border at 13, sized from the tail inset plus the cross side's
        // tail depth.
        Object lastSlot = slots.get(slotIndex);
        double trailingSpace = measurer.tailInset(layer.insets()) + crossBounds.tailDepth;
        slots.setMinSize(lastSlot, trailingSpace);
        slots.setFixed(lastSlot, true);
        if (lastSlot instanceof GridColumn) {
            GridColumn column = (GridColumn) lastSlot;
            column.setLength(trailingSpace);
            column.setOffset(position);
        } else {
            GridRow row = (GridRow) lastSlot;
            row.setLength(trailingSpace);
            row.setOffset(position);
        }
    }

    /**
     * Depth-first walk: a group that has children is descended into, while non-groups and empty
     * groups are added themselves, in cursor order.
     */
    private static void collectLeaves(Topology topology, Feature group, Collection leaves) {
        boolean flag = NodeWrapper.flag;
        ItemCursor cursor = topology.cursor(group);
        do {
            if (!cursor.hasNext())
                break;
            Feature child = cursor.next();
            if (topology.isGroup(child) && topology.cursor(child).hasNext()) {
                collectLeaves(topology, child, leaves);
                if (flag) {
                    leaves.add(child);
                }
            } else {
                leaves.add(child);
            }
            cursor.advance();
            if (flag)
                break;
        } while (true);
    }

    /**
     * Afterwards sideBounds holds the largest head and tail depth among the siblings.
     * measureSubtree overwrites both on each call, so the running maxima are kept in locals.
     */
    private void measureSiblings(Collection items, Measurer measurer, SideBounds sideBounds) {
        boolean flag = NodeWrapper.flag;
        // Locals keep the running maxima, because each measureSubtree call overwrites the depths
        // in sideBounds.
        double maxHeadDepth = 0.0D;
        double maxTailDepth = 0.0D;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            measureSubtree(item, measurer, sideBounds);
            if (flag) {
                return;
            }
            if (maxHeadDepth < sideBounds.headDepth)
                maxHeadDepth = sideBounds.headDepth;
            if (maxTailDepth < sideBounds.tailDepth) {
                maxTailDepth = sideBounds.tailDepth;
            }
        }

        // The maxima replace the depths left behind by the last sibling.
        sideBounds.headDepth = maxHeadDepth;
        sideBounds.tailDepth = maxTailDepth;
    }

    /**
     * Adds the leaves under item to sideBounds.members in depth-first order. On return, sideBounds
     * holds the subtree's depth: the item's own depth plus the deepest child. For example, a head
     * depth of 5 over children with head depths 3 and 7 gives 12.
     */
    private void measureSubtree(Object item, Measurer measurer, SideBounds sideBounds) {
        boolean flag = NodeWrapper.flag;
        Insets insets = measurer.insetsOf(item);
        // A leaf records its offsets from the head and tail offsets inherited from its ancestors,
        // and its depths come from its own insets only.
        if (measurer.childCount(item) == 0) {
            sideBounds.members.add(item);
            sideBounds.offsets.put(item, measurer.offsets(sideBounds.headOffset, sideBounds.tailOffset));
            sideBounds.headDepth = measurer.headDepth(insets);
            sideBounds.tailDepth = measurer.tailDepth(insets);
            if (!flag)
                return;
        }
        double maxHeadDepth = 0.0D;
        double maxTailDepth = 0.0D;
        // Saved so they can be restored after the children. The item's siblings and parent then
        // see the offsets unchanged.
        double savedHeadOffset = sideBounds.headOffset;
        double savedTailOffset = sideBounds.tailOffset;
        boolean firstChild = true;
        Collection children = measurer.children(item);
        for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {

            Object child = iterator.next();
            if (flag) {
                break;
            }
            // only the first child inherits the leading offset, only the last one the trailing offset
            if (firstChild) {
                // For example, a parent head inset of 4 on an incoming head offset of 2 gives its
                // first child a head offset of 6; later children get 0.
                sideBounds.headOffset = measurer.headInset(insets) + savedHeadOffset;
                firstChild = false;
            } else {
                sideBounds.headOffset = 0.0D;
            }
            if (iterator.hasNext()) {
                sideBounds.tailOffset = 0.0D;
            } else {
                sideBounds.tailOffset = measurer.tailInset(insets) + savedTailOffset;
            }
            measureSubtree(child, measurer, sideBounds);
            if (maxHeadDepth < sideBounds.headDepth)
                maxHeadDepth = sideBounds.headDepth;
            if (maxTailDepth < sideBounds.tailDepth) {
                maxTailDepth = sideBounds.tailDepth;
            }
        }

        sideBounds.headOffset = savedHeadOffset;
        sideBounds.tailOffset = savedTailOffset;
        sideBounds.headDepth = measurer.headDepth(insets) + maxHeadDepth;
        sideBounds.tailDepth = measurer.tailDepth(insets) + maxTailDepth;
    }

    /**
     * Applies the grid sizes before unfreezing the group nodes.
     */
    public void resetLayout(DiagramContext ctx) {
        clearLayout(ctx);
        releaseMovable(ctx);
    }

    /**
     * Only wrappers this class froze are made movable again, and the set is then dropped, so a
     * second call does nothing.
     */
    public void releaseMovable(DiagramContext ctx) {
        boolean flag = NodeWrapper.flag;
        if (frozen != null) {
            Iterator iterator = frozen.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                NodeWrapper wrapper = (NodeWrapper) iterator.next();
                wrapper.setMovable(true);
                if (flag) {
                    return;
                }
            } while (!flag);
        }
        frozen = null;
    }

    /**
     * Setting model to null afterwards makes a repeated call a no-op.
     */
    public void clearLayout(DiagramContext ctx) {
        if (model != null) {
            applyLayout(ctx);
            model = null;
        }
    }

    private void applyLayout(DiagramContext ctx) {
        boolean rowsShared = !isReversed();
        // Computed size of the header slot on the shared axis, compared below with each layer
        // node's leading margin.
        double headerSize = rowsShared ? grid.row(0).getComputedHeight() : grid.column(0).getComputedWidth();
        ItemList sharedSlots = rowsShared ? grid.getRows() : grid.getColumns();
        if (!model.getFeatures().isEmpty()) {
            // Removes the two slots computeLayout appended for the model's features, so they are
            // not counted in the trailing sums below.
            sharedSlots.remove(sharedSlots.size() - 1);
            sharedSlots.remove(sharedSlots.size() - 1);
        }
        for (Iterator iterator = model.getLayers().iterator(); iterator.hasNext(); ) {
            LayerPair layer = (LayerPair) iterator.next();
            Feature feature = model.getFeature(layer);
            if (rowsShared) {
                List members = ((SideBounds) rowBoundsByLayer.get(layer)).members;
                int memberCount = members.size();
                NodeWrapper wrapper = getWrapper(ctx, feature);
                // When the margin is smaller than the header, the first member's leading label
                // inset shrinks by the difference. For example, leading 6, header 20 and margin 12
                // give -2, so that member ends up 2 larger than its slot's computed height.
                double leadingMargin = wrapper.getLeftMargin();
                if (leadingMargin < headerSize) {
                    VerticalItem first = (VerticalItem) members.get(0);
                    Placement placement = (Placement) placements.get(first);
                    placements.put(first, new Placement(placement.slot, (placement.leading - headerSize) + leadingMargin, placement.trailing));
                }
                // skip the slots of the members, sum up what follows them
                ListNode node = sharedSlots.head();
                // head() is the header slot, and memberCount+1 steps land on the slot after the
                // layer's last member. For example, with 2 members and slots 0 to 4, slots 3 and 4
                // are summed.
                for (int i = 0; i < memberCount + 1; i++) {
                    node = node.next();
                }

                double trailingSize = 0.0D;
                for (; node != null; node = node.next()) {
                    GridRow row = (GridRow) node.value();
                    trailingSize += row.getComputedHeight();
                }
                double trailingMargin = wrapper.getRightMargin();
                // As at the head: if the node's trailing margin is smaller than what follows, the
                // last member's trailing inset is reduced by the difference.
                if (trailingMargin < trailingSize) {
                    VerticalItem last = (VerticalItem) members.get(memberCount - 1);
                    Placement placement = (Placement) placements.get(last);
                    placements.put(last, new Placement(placement.slot, placement.leading, (placement.trailing - trailingSize) + trailingMargin));
                }
            } else {
                List members = ((SideBounds) columnBoundsByLayer.get(layer)).members;
                int memberCount = members.size();
                NodeWrapper wrapper = getWrapper(ctx, feature);
                double leadingMargin = wrapper.getTopMargin();
                if (leadingMargin < headerSize) {
                    HorizontalItem first = (HorizontalItem) members.get(0);
                    Placement placement = (Placement) placements.get(first);
                    placements.put(first, new Placement(placement.slot, (placement.leading - headerSize) + leadingMargin, placement.trailing));
                }
                ListNode node = sharedSlots.head();
                for (int i = 0; i < memberCount + 1; i++) {
                    node = node.next();
                }

                double trailingSize = 0.0D;
                for (; node != null; node = node.next()) {
                    GridColumn column = (GridColumn) node.value();
                    trailingSize += column.getComputedWidth();
                }
                double trailingMargin = wrapper.getBottomMargin();
                if (trailingMargin < trailingSize) {
                    HorizontalItem last = (HorizontalItem) members.get(memberCount - 1);
                    Placement placement = (Placement) placements.get(last);
                    placements.put(last, new Placement(placement.slot, placement.leading, (placement.trailing - trailingSize) + trailingMargin));
                }
            }
            // With the adjusted placements in place, each item tree takes its sizes from the
            // computed grid.
            Iterator itemIterator = layer.verticals().iterator();
            while (itemIterator.hasNext()) {
                placeVertically((VerticalItem) itemIterator.next());
            }
            itemIterator = layer.horizontals().iterator();
            while (itemIterator.hasNext()) {
                placeHorizontally((HorizontalItem) itemIterator.next());
            }
        }

        // Ends the active layout: the bounds maps are dropped and the previous grid, graph and
        // saved-edge attributes are put back.
        columnBoundsByLayer = null;
        rowBoundsByLayer = null;
        ctx.clearAttr(Grid.KEY_GRID);
        if (savedGridAttr != null) {
            ctx.setAttr(Grid.KEY_GRID, savedGridAttr);
            savedGridAttr = null;
        }
        ctx.clearAttr(Grid.KEY_SAVED_EDGE);
        ctx.setGraph(graph);
        graph = null;
        if (savedRangesAttr != null) {
            ctx.setAttr(Grid.KEY_SAVED_EDGE, savedRangesAttr);
            savedRangesAttr = null;
        }
    }

    /**
     * A leaf takes its slot's computed height less its label insets. A parent takes the sum of its
     * children plus its top and bottom margins; for example, children of 30 and 40 with margins 5
     * and 5 give 80. Only leaves have placements, so the lookup is reached only for them.
     */
    private void placeVertically(VerticalItem item) {
        boolean flag = NodeWrapper.flag;
        if (item.childCount() == 0) {
            Placement placement = (Placement) placements.get(item);
            GridRow row = (GridRow) placement.slot;
            item.setSize(row.getComputedHeight() - placement.leading - placement.trailing);
            if (!flag)
                return;
        }
        double total = 0.0D;
        Iterator iterator = item.children().iterator();
        while (iterator.hasNext()) {
            VerticalItem child = (VerticalItem) iterator.next();
            placeVertically(child);
            total += child.getSize();
            if (flag) {
                return;
            }
        }
        item.setSize(item.margin().top + total + item.margin().bottom);
    }

    /**
     * Same as placeVertically along the other axis, using column widths and left and right
     * margins.
     */
    private void placeHorizontally(HorizontalItem item) {
        boolean flag = NodeWrapper.flag;
        if (item.childCount() == 0) {
            Placement placement = (Placement) placements.get(item);
            GridColumn column = (GridColumn) placement.slot;
            item.setSize(column.getComputedWidth() - placement.leading - placement.trailing);
            if (!flag)
                return;
        }
        double total = 0.0D;
        Iterator iterator = item.children().iterator();
        while (iterator.hasNext()) {
            HorizontalItem child = (HorizontalItem) iterator.next();
            placeHorizontally(child);
            total += child.getSize();
            if (flag) {
                return;
            }
        }
        item.setSize(item.margin().left + total + item.margin().right);
    }

    /**
     * The cast assumes the feature's node is a NodeWrapper; unlike collectMovable, no instanceof
     * check is made.
     */
    private static NodeWrapper getWrapper(DiagramContext ctx, Feature feature) {
        return (NodeWrapper) lookupNode(ctx, feature);
    }

    private static ChangeEvent2 lookupNode(DiagramContext ctx, Feature feature) {
        return NodeLookup.find(ctx, feature);
    }

    /**
     * Give code in the same package read access to the per-layer measurements. These are null
     * before any layout and after applyLayout.
     */
    static Map rowBoundsOf(TreeLayout layout) {
        return layout.rowBoundsByLayer;
    }

    static Map columnBoundsOf(TreeLayout layout) {
        return layout.columnBoundsByLayer;
    }

    /**
     * Exposes the same node lookup to code in the same package.
     */
    static ChangeEvent2 findNode(DiagramContext ctx, Feature feature) {
        return lookupNode(ctx, feature);
    }

}
