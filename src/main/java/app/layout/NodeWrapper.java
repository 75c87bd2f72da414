package app.layout;

import app.table.ChangeEvent2;

/**
 * The item of a layer's group node as TreeLayout sees it: whether the node may be moved, and the
 * space the node keeps between its border and its cells. TreeLayout calls the rows side "left":
 * the left and right margins are the space before the first and after the last row, the top and
 * bottom margins the space before the first and after the last column.
 */
public class NodeWrapper extends ChangeEvent2 {

    /**
     * Debug switch of TreeLayout; stays false.
     */
    public static boolean flag;

    private boolean movable = true;
    private double leftMargin;
    private double rightMargin;
    private double topMargin;
    private double bottomMargin;

    public NodeWrapper() {
    }

    public boolean isMovable() {
        return movable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    /**
     * Space before the first row.
     */
    public double getLeftMargin() {
        return leftMargin;
    }

    /**
     * Space after the last row.
     */
    public double getRightMargin() {
        return rightMargin;
    }

    /**
     * Space before the first column.
     */
    public double getTopMargin() {
        return topMargin;
    }

    /**
     * Space after the last column.
     */
    public double getBottomMargin() {
        return bottomMargin;
    }

    /**
     * Sets the margins: before the first and after the last row, before the first and after the
     * last column.
     */
    public void setMargins(double left, double right, double top, double bottom) {
        leftMargin = left;
        rightMargin = right;
        topMargin = top;
        bottomMargin = bottom;
    }
}
