package app.table;

import javax.swing.JPopupMenu;

/**
 * The view an interaction mode works in: its graph and the conversion of its pixels to world
 * coordinates. Implemented by {@link ViewCanvas}.
 */
public interface ViewContainer extends ZoomableView {

    GraphContext getGraphContext();

    double toWorldX(int x);

    double toWorldY(int y);

    /** Shows the menu at the world point (wx,wy). */
    void openPopupMenu(JPopupMenu menu, double wx, double wy);
}
