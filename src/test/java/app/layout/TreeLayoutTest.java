package app.layout;

import app.base.Attribute;
import app.base.Feature;
import app.base.Graph;
import app.graph.grid.Grid;
import app.graph.grid.GridRange;
import app.table.DiagramContext;
import app.table.topology.Topology;
import app.util.GridWrapper;
import org.junit.Test;

import java.util.Iterator;

import static org.junit.Assert.*;

public class TreeLayoutTest {

    private final DiagramContext ctx = new DiagramContext();
    private final Topology topology = ctx.createTopology();
    private final LayoutModel model = new LayoutModel();
    private final TreeLayout layout = new TreeLayout();

    /** A layer group node with a NodeWrapper at the frame, registered with its table in the model. */
    private Feature layer(LayerPair table, double x, double y, double w, double h) {
        Feature group = topology.createGroupNodeIn(null);
        NodeWrapper wrapper = new NodeWrapper();
        ctx.setItem(group, wrapper);
        wrapper.setFrame(x, y, w, h);
        if (table != null) {
            model.addLayer(table, group);
        }
        return group;
    }

    private Feature leaf(Feature parent, double x, double y) {
        app.base.Node node = ctx.createNode();
        ctx.setLocation(node, x, y);
        app.graph.ItemList list = new app.graph.ItemList();
        list.add(node);
        topology.moveToGroup(list, parent);
        return node;
    }

    /** A table with rows and columns of the given sizes (preferred size = size). */
    private static LayerPair table(double[] rows, double[] columns) {
        LayerPair table = new LayerPair();
        for (int i = 0; i < rows.length; i++) {
            table.verticals().add(new VerticalItem(rows[i]));
        }
        for (int i = 0; i < columns.length; i++) {
            table.horizontals().add(new HorizontalItem(columns[i]));
        }
        return table;
    }

    private static double[] sizes(double a, double b) {
        return new double[] {a, b};
    }

    private static double[] sizes(double a, double b, double c) {
        return new double[] {a, b, c};
    }

    private static double[] size(double a) {
        return new double[] {a};
    }

    private static Object first(java.util.Collection items) {
        return items.iterator().next();
    }

    private Grid grid() {
        return ((GridWrapper) ctx.getAttr(Grid.KEY_GRID)).getGrid();
    }

    private GridRange rangeOf(Feature feature) {
        return ((Graph) ctx.getAttr(Grid.KEY_SAVED_EDGE)).getRange(feature);
    }

    private void run() {
        model.register(ctx);
        layout.layout(ctx);
    }

    // One grid for all layers, the cell ranges of layers and leaves, the context attributes
    // published and restored, and the computed sizes written back.
    @Test
    public void layoutStacksLayersIntoOneGridAndWritesSizesBack() {
        LayerPair tableA = table(size(50), sizes(50, 50));
        LayerPair tableB = table(size(50), sizes(50, 50, 50));
        Feature a = layer(tableA, 0, 0, 100, 50);
        Feature b = layer(tableB, 150, 0, 150, 50);
        Feature inA = leaf(a, 60, 10);
        Feature inB = leaf(b, 160, 10);
        Attribute before = GridWrapper.wrap(new Grid(1, 1));
        ctx.setAttr(Grid.KEY_GRID, before);
        run();

        Grid grid = grid();
        assertEquals(3, grid.getRowCount());
        assertEquals(10, grid.getColumnCount());
        assertEquals(grid.range(0, 0, 2, 3), rangeOf(a));
        assertEquals(grid.range(0, 5, 2, 9), rangeOf(b));
        assertEquals(grid.range(1, 2, 1, 2), rangeOf(inA));
        assertEquals(grid.range(1, 6, 1, 6), rangeOf(inB));
        assertEquals(30.0, grid.column(4).getWidth(), 0.0);
        assertEquals(50.0, grid.column(7).getWidth(), 0.0);
        Graph cells = (Graph) ctx.getAttr(Grid.KEY_SAVED_EDGE);
        assertNotNull(TreeLayout.rowBoundsOf(layout));

        // a grid consumer widens A's first column and B's last one
        grid.column(1).setComputedWidth(70);
        grid.column(8).setComputedWidth(65);
        layout.resetLayout(ctx);
        Iterator columnsA = tableA.horizontals().iterator();
        assertEquals(70.0, ((HorizontalItem) columnsA.next()).getSize(), 0.0);
        assertEquals(50.0, ((HorizontalItem) columnsA.next()).getSize(), 0.0);
        Object[] columnsB = tableB.horizontals().toArray();
        assertEquals(65.0, ((HorizontalItem) columnsB[2]).getSize(), 0.0);
        assertEquals(50.0, ((VerticalItem) first(tableA.verticals())).getSize(), 0.0);
        assertSame(before, ctx.getAttr(Grid.KEY_GRID));
        assertNull(ctx.getAttr(Grid.KEY_SAVED_EDGE));
        assertSame(cells, ctx.getGraph());
        assertNull(TreeLayout.rowBoundsOf(layout));
    }

    // reversed: columns are shared and rows stacked
    @Test
    public void reversedLayoutStacksRows() {
        Feature a = layer(table(sizes(20, 20), size(50)), 0, 0, 50, 40);
        Feature b = layer(table(sizes(20, 20, 20), sizes(25, 25)), 0, 100, 50, 60);
        layout.setReversed(true);
        run();
        Grid grid = grid();
        assertEquals(10, grid.getRowCount());
        assertEquals(4, grid.getColumnCount());
        assertEquals(grid.range(0, 0, 3, 3), rangeOf(a));
        assertEquals(grid.range(5, 0, 9, 3), rangeOf(b));
        assertEquals(30.0, grid.row(4).getHeight(), 0.0);
        // the spacer starts at A's end (40)
        assertEquals(40.0, grid.row(4).getPosition(), 0.0);
    }

    // Leaves go to the slot their start falls in; leaves outside the table are clamped, empty
    // groups count as leaves and non-empty groups are descended into. Extra model features get
    // their own slot after a gap slot.
    @Test
    public void leavesAndFeaturesGetTheirCells() {
        Feature t = layer(table(sizes(40, 60), size(200)), 0, 0, 200, 100);
        Feature above = leaf(t, 0, -5);
        Feature top = leaf(t, 0, 10);
        Feature bottom = leaf(t, 0, 70);
        Feature below = leaf(t, 0, 150);
        app.graph.Feature empty = topology.createGroupNodeIn(t);
        ctx.setLocation(empty, 0, 41);
        app.graph.Feature group = topology.createGroupNodeIn(t);
        Feature inner = leaf(group, 0, 45);
        Feature extra = ctx.createNode();
        model.addFeature(extra);
        run();
        Grid grid = grid();
        GridRange row1 = grid.range(1, 1, 1, 1);
        GridRange row2 = grid.range(2, 1, 2, 1);
        assertEquals(row1, rangeOf(above));
        assertEquals(row1, rangeOf(top));
        assertEquals(row2, rangeOf(bottom));
        assertEquals(row2, rangeOf(below));
        assertEquals(row2, rangeOf(empty));
        assertEquals(row2, rangeOf(inner));
        assertNull(rangeOf(group));
        assertEquals(6, grid.getRowCount());
        assertEquals(30.0, grid.row(4).getHeight(), 0.0);
        assertEquals(grid.range(5, 1, 5, 1), rangeOf(extra));
        // the gap and feature rows are not counted after the last row
        layout.resetLayout(ctx);
        LayerPair table = (LayerPair) first(model.getLayers());
        assertEquals(60.0, ((VerticalItem) table.verticals().toArray()[1]).getSize(), 0.0);
    }

    // Movable group nodes are frozen during the layout and exactly those are released.
    @Test
    public void movableGroupsAreFrozenAndReleased() {
        Feature g = layer(table(size(50), size(50)), 0, 0, 50, 50);
        Feature h = layer(null, 100, 0, 50, 50);
        NodeWrapper wg = (NodeWrapper) ctx.getNode(g);
        NodeWrapper wh = (NodeWrapper) ctx.getNode(h);
        wh.setMovable(false);
        topology.createGroupNodeIn(null);
        run();
        assertFalse(wg.isMovable());
        layout.resetLayout(ctx);
        assertTrue(wg.isMovable());
        assertFalse(wh.isMovable());
        // a second reset does nothing; without a model nothing is computed or published
        layout.resetLayout(ctx);
        DiagramContext other = new DiagramContext();
        other.createTopology();
        TreeLayout unused = new TreeLayout();
        unused.layout(other);
        unused.resetLayout(other);
        assertNull(other.getAttr(Grid.KEY_GRID));
    }

    // sortNodes stacks the layers by position, else they keep the model's order; the gap
    // option sizes the spacer slots, which start where the previous layer ends.
    @Test
    public void sortNodesOrdersLayersAndGapSetsSpacers() {
        Feature a = layer(table(size(50), sizes(50, 50)), 300, 0, 100, 50);
        Feature b = layer(table(size(50), sizes(50, 50, 50)), 0, 0, 150, 50);
        layout.setSortNodes(true);
        layout.setGap(12);
        run();
        Grid grid = grid();
        assertEquals(grid.range(0, 0, 2, 4), rangeOf(b));
        assertEquals(grid.range(0, 6, 2, 9), rangeOf(a));
        assertEquals(12.0, grid.column(5).getWidth(), 0.0);
        assertEquals(150.0, grid.column(5).getPosition(), 0.0);
        // without sortNodes the layers keep the model's order
        layout.resetLayout(ctx);
        layout.setSortNodes(false);
        layout.layout(ctx);
        assertEquals(grid().range(0, 0, 2, 3), rangeOf(a));
    }

    // Header and border slots from the layer insets and the nesting depth of the other side;
    // a group margin below the header enlarges the first row.
    @Test
    public void headerAndBorderSlotsFollowInsetsAndDepth() {
        LayerPair table = new LayerPair();
        table.insets().left = 7;
        table.insets().top = 5;
        VerticalItem parentRow = new VerticalItem(80);
        parentRow.margin().left = 10;
        VerticalItem row1 = new VerticalItem(30);
        VerticalItem row2 = new VerticalItem(50);
        row1.margin().left = 5;
        row2.margin().left = 8;
        parentRow.children().add(row1);
        parentRow.children().add(row2);
        table.verticals().add(parentRow);
        HorizontalItem parentColumn = new HorizontalItem(100);
        parentColumn.margin().top = 20;
        HorizontalItem column1 = new HorizontalItem(50);
        HorizontalItem column2 = new HorizontalItem(50);
        column1.margin().top = 10;
        column2.margin().top = 8;
        parentColumn.children().add(column1);
        parentColumn.children().add(column2);
        table.horizontals().add(parentColumn);
        Feature t = layer(table, 0, 0, 100, 100);
        ((NodeWrapper) ctx.getNode(t)).setMargins(12, 0, 0, 0);
        run();
        assertEquals(18.0, ((SideBounds) TreeLayout.rowBoundsOf(layout).get(table)).headDepth, 0.0);
        Grid grid = grid();
        assertEquals(25.0, grid.column(0).getWidth(), 0.0);
        assertEquals(35.0, grid.row(0).getHeight(), 0.0);
        assertEquals(30.0, grid.row(1).getHeight(), 0.0);
        layout.resetLayout(ctx);
        // the header (35) exceeds the node's margin before the first row (12) by 23
        assertEquals(53.0, row1.getSize(), 0.0);
        assertEquals(103.0, parentRow.getSize(), 0.0);
    }

    // Inherited margins of nested rows widen the leaf slots and come off again on the way back;
    // shared rows keep the largest minimum, and a last row leaves room for the rows after it.
    @Test
    public void slotSizesFollowMarginsAndSharedRows() {
        LayerPair tableA = new LayerPair();
        VerticalItem parent = new VerticalItem(80);
        parent.margin().top = 10;
        parent.margin().bottom = 5;
        VerticalItem row1 = new VerticalItem(30);
        VerticalItem row2 = new VerticalItem(50);
        parent.children().add(row1);
        parent.children().add(row2);
        tableA.verticals().add(parent);
        tableA.horizontals().add(new HorizontalItem(100));
        layer(tableA, 0, 0, 100, 95);
        LayerPair tableB = table(sizes(20, 25, 35), size(100));
        layer(tableB, 150, 0, 100, 80);
        run();
        Grid grid = grid();
        assertEquals(40.0, grid.row(1).getHeight(), 0.0);
        assertEquals(10.0, grid.row(1).getLeadingInset(), 0.0);
        // A's last row needs 50 + 5 but leaves B's row 3 (35) to come after it: B's 25 wins
        assertEquals(25.0, grid.row(2).getHeight(), 0.0);
        assertEquals(5.0, grid.row(2).getTrailingInset(), 0.0);
        assertEquals(35.0, grid.row(3).getHeight(), 0.0);
        layout.resetLayout(ctx);
        assertEquals(30.0, row1.getSize(), 0.0);
        // A's group keeps no margin after its last row, so that row also takes row 3
        assertEquals(25.0 + 35.0 - 5.0, row2.getSize(), 0.0);
        assertEquals(10.0 + 30.0 + 55.0 + 5.0, parent.getSize(), 0.0);
        assertEquals(35.0, ((VerticalItem) tableB.verticals().toArray()[2]).getSize(), 0.0);
    }

    // The vertical flag takes rows from the preferred size, else from the current size
    @Test
    public void verticalFlagChoosesPreferredSize() {
        LayerPair table = table(size(40), size(100));
        VerticalItem row = (VerticalItem) first(table.verticals());
        row.setPreferredSize(30);
        layer(table, 0, 0, 100, 40);
        layout.setVertical(false);
        run();
        assertEquals(40.0, grid().row(1).getHeight(), 0.0);
        layout.resetLayout(ctx);
        layout.setVertical(true);
        layout.layout(ctx);
        assertEquals(30.0, grid().row(1).getHeight(), 0.0);
    }
}
