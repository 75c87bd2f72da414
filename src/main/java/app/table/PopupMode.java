/*
 * Mouse mode that opens a context menu on a right-button or popup-trigger press, choosing the menu
 * by what lies under the pointer. mousePressed converts to world coordinates and calls
 * showContextMenu. That method hit-tests, maps the hit to a HIT_ constant, asks the matching
 * get*Popup factory for a menu and optionally adjusts the selection to the hit. It then refreshes
 * the views and opens the menu. The pressed flag and pendingAction are reachable by package code
 * through static accessors, and a release with a pending action finishes the mode. Each factory
 * here returns an empty menu, which ends the mode without showing anything.
 */
package app.table;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public abstract class PopupMode extends InteractionBase {

    /**
     * When false the menu still opens, but applyHitAction is skipped and the selection is left
     * unchanged.
     */
    private boolean popupEnabled = true;
    private boolean pressed;
    /**
     * Set only through the static setPendingAction; mouseReleased finishes the mode only when it
     * is non-null.
     */
    private Runnable pendingAction;
    /**
     * Affects only node hits: when true a node counts as hit with up to one node selected, when
     * false only with none selected.
     */
    private boolean keepSelection = true;

    /**
     * Hit categories produced by classifyHit and switched on by applyHitAction and getPopup.
     */
    public static final int HIT_NODE = 0;
    public static final int HIT_BEND = 1;
    public static final int HIT_EDGE_LABEL = 2;
    public static final int HIT_EDGE = 3;
    public static final int HIT_NODE_LABEL = 4;
    public static final int HIT_PAPER = 5;
    public static final int HIT_SELECTION = 6;
    public static final int HIT_NONE = 7;
    public static final int HIT_NODE_PORT = 8;



    public PopupMode() {
    }

    public PopupMode(ViewContainer view) {
        super(view);
    }



    /**
     * The pressed flag is set on every press, not only on popup presses.
     */
    public void mousePressed(MouseEvent e) {
        pressed = true;
        // isRightMouseButton is checked too because isPopupTrigger reports the trigger on press
        // only on some platforms.
        if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
            lastPressEvent = e;
            showContextMenu(toWorldX(e.getX()), toWorldY(e.getY()));
        }
    }

    public void finishMode() {
        super.finishMode();
    }

    /**
     * The mode stays active after a release unless a pending action has been set.
     */
    public void mouseReleased(MouseEvent e) {
        pressed = false;
        if (pendingAction != null) {
            finishMode();
        }
    }



    /**
     * Checks run in a fixed priority and the first match wins, so ports rank above node labels;
     * paper versus selection depends only on whether the selection is empty.
     */
    protected int classifyHit(HitInfo hit, double worldX, double worldY) {
        if (isNodeHit(hit, worldX, worldY)) {
            return HIT_NODE;
        }
        if (isBendHit(hit, worldX, worldY)) {
            return HIT_BEND;
        }
        if (isEdgeLabelHit(hit, worldX, worldY)) {
            return HIT_EDGE_LABEL;
        }
        if (isEdgeHit(hit, worldX, worldY)) {
            return HIT_EDGE;
        }
        if (isNodePortHit(hit, worldX, worldY)) {
            return HIT_NODE_PORT;
        }
        if (isNodeLabelHit(hit, worldX, worldY)) {
            return HIT_NODE_LABEL;
        }
        if (isPaperHit(hit, worldX, worldY)) {
            return HIT_PAPER;
        }
        if (isSelectionHit(hit, worldX, worldY)) {
            return HIT_SELECTION;
        }
        return HIT_NONE;
    }

    /**
     * Most types clear the selection and select just the hit element; paper only clears, while
     * selection and none keep the selection as it is.
     */
    protected void applyHitAction(HitInfo hit, double worldX, double worldY, int hitType) {
        GraphContext graphContext = getGraphContext();
        switch (hitType) {
            case HIT_NODE:
                unselectAll(graphContext);
                setNodeSelected(graphContext, hit.getNode(), true);
                break;
            case HIT_BEND:
                unselectAll(graphContext);
                setBendSelected(graphContext, hit.getBend(), true);
                break;
            case HIT_EDGE_LABEL:
                unselectAll(graphContext);
                setLabelSelected(graphContext, hit.getEdgeLabel(), true);
                break;
            case HIT_EDGE:
                unselectAll(graphContext);
                setEdgeSelected(graphContext, hit.getEdge(), true);
                break;
            case HIT_NODE_LABEL:
                unselectAll(graphContext);
                setLabelSelected(graphContext, hit.getNodeLabel(), true);
                break;
            case HIT_PAPER:
                unselectAll(graphContext);
                break;
            case HIT_SELECTION:
                break;
            case HIT_NODE_PORT:
                unselectAll(graphContext);
                setPortSelected(graphContext, hit.getPort(), true);
                break;
            default:
                break;
        }
    }

    /**
     * True exactly when the selection is empty; classifyHit uses it to split paper hits from
     * selection hits.
     */
    protected boolean isSelectionMovable(GraphContext graphContext) {
        return graphContext.isSelectionEmpty();
    }

    protected void unselectAll(GraphContext graphContext) {
        graphContext.unselectAll();
    }

    protected void setPortSelected(GraphContext graphContext, NodePort port, boolean selected) {
        port.setSelected(selected);
    }

    protected void setNodeSelected(GraphContext graphContext, app.model.Feature node, boolean selected) {
        graphContext.setSelected(node, selected);
    }

    protected void setLabelSelected(GraphContext graphContext, Edge label, boolean selected) {
        graphContext.setSelected(label, selected);
    }

    protected void setEdgeSelected(GraphContext graphContext, app.model.Edge edge, boolean selected) {
        graphContext.selectEdge(edge, selected);
    }

    protected void setBendSelected(GraphContext graphContext, Bend bend, boolean selected) {
        bend.setSelected(selected);
    }

    /**
     * Hit testing and classification happen before any selection change, so the menu is chosen
     * from the selection as it stood at the press.
     */
    protected void showContextMenu(double worldX, double worldY) {
        GraphContext graphContext = getGraphContext();
        PopupMenuHandler listener = new PopupMenuHandler(this);
        HitInfo hit = hitTest(worldX, worldY);
        int hitType = classifyHit(hit, worldX, worldY);
        JPopupMenu popup = getPopup(hit, worldX, worldY, hitType);
        // A null or empty menu ends the mode instead of showing; the listener is attached only
        // after this check.
        if (popup == null || popup.getComponentCount() == 0) {
            finishMode();
            if (!ChangeEvent2.controlFlag) {

                return;
            }
        }
        popup.addPopupMenuListener(listener);
        // Selection is adjusted before the views refresh, so the displayed selection matches the
        // menu being opened.
        if (popupEnabled) {
            applyHitAction(hit, worldX, worldY, hitType);
        }
        graphContext.updateViews();
        showPopup(popup, worldX, worldY);
    }

    protected JPopupMenu getPopup(HitInfo hit, double worldX, double worldY, int hitType) {
        switch (hitType) {
            case HIT_NODE:
                return getNodePopup(hit.getNode());
            case HIT_BEND:
                return getBendPopup(hit.getBend());
            case HIT_EDGE_LABEL:
                return getEdgeLabelPopup(hit.getEdgeLabel());
            case HIT_EDGE:
                return getEdgePopup(hit.getEdge());
            case HIT_NODE_LABEL:
                return getNodeLabelPopup(hit.getNodeLabel());
            case HIT_PAPER:
                return getPaperPopup(worldX, worldY);
            case HIT_SELECTION:
                return getSelectionPopup(worldX, worldY);
            case HIT_NODE_PORT:
                return getNodePortPopup(hit.getPort());
            default:
                return null;
        }
    }

    protected void showPopup(JPopupMenu popup, double worldX, double worldY) {
        // World coordinates are passed unchanged to the view.
        view.openPopupMenu(popup, worldX, worldY);
    }



    /**
     * Default factories return empty menus, which showContextMenu treats as nothing to show.
     */
    public JPopupMenu getNodePopup(app.model.Feature node) {
        return new JPopupMenu();
    }

    public JPopupMenu getBendPopup(Bend bend) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgePopup(app.model.Edge edge) {
        return new JPopupMenu();
    }

    public JPopupMenu getPaperPopup(double worldX, double worldY) {
        return new JPopupMenu();
    }

    public JPopupMenu getSelectionPopup(double worldX, double worldY) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgeLabelPopup(EdgeLabel label) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodePortPopup(NodePort port) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodeLabelPopup(NodeLabel label) {
        return new JPopupMenu();
    }



    public void setPopupEnabled(boolean enabled) {
        popupEnabled = enabled;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }



    /**
     * E.g. with keepSelection true and two nodes selected, a click on a node without other hit
     * parts fails here and classifies as HIT_SELECTION.
     */
    private boolean isNodeHit(HitInfo hit, double worldX, double worldY) {
        app.model.ItemCursor nodes = getGraphContext().selectedNodes();
        app.model.Feature node = hit.getNode();
        if (isKeepSelection()) {
            return node != null && nodes.size() <= 1;
        }
        return node != null && nodes.size() == 0;
    }

    /**
     * Accepts up to one selected edge regardless of keepSelection; with more, an edge click falls
     * through to the port, node-label and paper/selection checks.
     */
    private boolean isEdgeHit(HitInfo hit, double worldX, double worldY) {
        app.model.EdgeCursor edges = getGraphContext().selectedEdges();
        return hit.getEdge() != null && edges.size() <= 1;
    }

    private boolean isBendHit(HitInfo hit, double worldX, double worldY) {
        return hit.getBend() != null;
    }

    private boolean isNodePortHit(HitInfo hit, double worldX, double worldY) {
        return hit.getPort() != null;
    }

    private boolean isNodeLabelHit(HitInfo hit, double worldX, double worldY) {
        return hit.getNodeLabel() != null;
    }

    private boolean isEdgeLabelHit(HitInfo hit, double worldX, double worldY) {
        return hit.getEdgeLabel() != null;
    }

    private boolean isPaperHit(HitInfo hit, double worldX, double worldY) {
        return isSelectionMovable(getGraphContext());
    }

    private boolean isSelectionHit(HitInfo hit, double worldX, double worldY) {
        return !isSelectionMovable(getGraphContext());
    }

    public void setKeepSelection(boolean value) {
        keepSelection = value;
    }

    public boolean isKeepSelection() {
        return keepSelection;
    }

    /**
     * Static accessors expose the private press and pending-action state to other classes in the
     * package.
     */
    static Runnable setPendingAction(PopupMode mode, Runnable action) {
        mode.pendingAction = action;
        return action;
    }

    static Runnable getPendingAction(PopupMode mode) {
        return mode.pendingAction;
    }

    static boolean isPressed(PopupMode mode) {
        return mode.pressed;
    }
}
