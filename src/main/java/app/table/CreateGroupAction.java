/*
 * Wraps nodes in a new group node, or, when none qualify and grouping is enabled, creates an empty
 * group at the canvas's last mouse-press point. actionPerformed resolves the canvas and calls
 * groupSelectedNodes. That method collects the groupable nodes, remembers the prior selection and
 * hands off to createGroupNode, which brackets creation and labelling in beginUpdate/endUpdate. It
 * then reselects the remembered nodes where restoresSelection() allows. createGroupWith and
 * createNode build the group through the graph's hierarchy, and configureGroupNode labels it.
 * Subclasses can change which nodes qualify, the labels, and the hooks around moving nodes into
 * the group.
 */
package app.table;

import java.awt.event.ActionEvent;

public class CreateGroupAction extends NamedAction {

    /**
     * Only consulted when no node qualifies: if true, createGroupNode still makes an empty group
     * at the press point; the default false means an empty set creates nothing.
     */
    private boolean groupingEnabled = false;

    private static final long SEED = BitKeyedNode.linkPair(-3408114630245603657L, -2685197212483576907L, null).step(246301396248111L);


    /**
     * Passes a null canvas to the named-action base.
     */
    public CreateGroupAction() {
        this(null);
    }

    public CreateGroupAction(ViewCanvas canvas) {
        // Registers the action under the CREATE_GROUP action name.
        super(ActionNames.CREATE_GROUP.toString(), canvas);
    }

    public void actionPerformed(ActionEvent event) {
        // A null canvas leaves nothing to group or refresh, so the event is ignored.
        ViewCanvas canvas = getCanvas(event);
        if (canvas != null) {
            groupSelectedNodes(canvas);
            // Views are refreshed after grouping so the new group and the restored selection
            // become visible.
            canvas.getGraphContext().updateViews();
        }
    }

    public void groupSelectedNodes(ViewCanvas canvas) {
        boolean flag = ChangeEvent2.controlFlag;
        GraphContext graph = canvas.getGraphContext();
        // Without a hierarchy for this graph nothing can be grouped, so the method does nothing at
        // all.
        if (getHierarchy(graph) != null) {
            // Walks every node in the graph, not only the selected ones, and keeps those
            // isGroupable accepts.
            app.model.ItemList selected = new app.model.ItemList();
            app.model.ItemCursor cursor = graph.nodes();
            while (cursor.hasCurrent()) {
                app.model.Feature feature = cursor.current();
                if (flag) {
                    return;
                }
                if (isGroupable(graph, feature)) {
                    selected.add(feature);
                }
                cursor.next();
                if (flag) {
                    break;
                }
            }
            // Snapshot of the selection taken before grouping, so the loop below reselects exactly
            // the nodes that were selected beforehand.
            app.model.ItemList previousSelection = new app.model.ItemList(graph.selectedNodes());
            createGroupNode(selected, canvas);
            app.model.ItemCursor selectionCursor = previousSelection.cursor();
            do {
                if (!selectionCursor.hasCurrent()) {
                    return;
                }
                app.model.Feature node = selectionCursor.current();
                // Each remembered node is reselected only when restoresSelection() returns true;
                // otherwise selection stays as grouping left it.
                if (restoresSelection()) {
                    graph.setSelected(node, true);
                }
                selectionCursor.next();
            } while (!flag);
            return;
        }
    }

    /**
     * Returns the new group, or null when the list is empty and grouping is disabled; the finally
     * block runs endUpdate even if creation throws.
     */
    protected app.model.Feature createGroupNode(app.model.ItemList selected, ViewCanvas canvas) {
        GraphContext graph = canvas.getGraphContext();
        graph.beginUpdate();
        try {
            app.model.Feature group = null;
            if (selected.isEmpty()) {
                if (isGroupingEnabled()) {
                    group = createNode(canvas);
                }
            } else {
                group = createGroupWith(selected, canvas);
            }
            if (group != null) {
                configureGroupNode(group, canvas);
            }
            return group;
        } finally {
            graph.endUpdate();
        }
    }

    /**
     * GroupItem items get the group label on state 0 and the folder label on state 1; any other
     * item gets only the group label.
     */
    protected void configureGroupNode(app.model.Feature feature, ViewCanvas canvas) {
        ChangeEvent2 item = canvas.getGraphContext().getItem(feature);
        if (item instanceof GroupItem) {
            GroupItem groupItem = (GroupItem) item;
            groupItem.getState(0).setLabelText(getGroupLabel(feature, canvas));
            groupItem.getState(1).setLabelText(getFolderLabel(feature, canvas));
            if (!ChangeEvent2.controlFlag) {

                return;
            }
        }
        item.setLabelText(getGroupLabel(feature, canvas));
    }

    protected String getFolderLabel(app.model.Feature feature, ViewCanvas canvas) {
        long key = SEED ^ 0x1198a2da81d4L;
        return "Folder";
    }

    protected String getGroupLabel(app.model.Feature feature, ViewCanvas canvas) {
        long key = SEED ^ 0x74cf681196aaL;
        return "Group";
    }

    /**
     * Builds an empty group through the hierarchy and centres it on the canvas's last mouse-press
     * point.
     */
    protected app.model.Feature createNode(ViewCanvas canvas) {
        GraphContext graph = canvas.getGraphContext();
        app.model.Feature group = getHierarchy(graph).createGroupNode(graph);
        graph.setCenter(group, canvas.getLastPressPoint().getX(), canvas.getLastPressPoint().getY());
        return group;
    }

    protected app.model.Feature createGroupWith(app.model.ItemList selected, ViewCanvas canvas) {
        GraphContext graph = canvas.getGraphContext();
        // The group is created inside the nodes' common parent, so it sits at the same nesting
        // level as the nodes it receives.
        app.model.Feature parent = getHierarchy(graph).getCommonParent(selected);
        app.model.Feature group = getHierarchy(graph).createGroupNodeIn(parent);
        // The hook named afterGroupCreate runs before the nodes move into the group and
        // beforeGroupCreate runs after; both are empty here.
        afterGroupCreate(group, graph);
        getHierarchy(graph).moveToGroup(selected, group);
        beforeGroupCreate(group, graph);
        return group;
    }

    /**
     * Default rule: a node qualifies exactly when it is selected in the graph.
     */
    protected boolean isGroupable(GraphContext graph, app.model.Feature feature) {
        return graph.isSelected(feature);
    }

    protected void afterGroupCreate(app.model.Feature feature, GraphContext graph) {
    }

    protected void beforeGroupCreate(app.model.Feature feature, GraphContext graph) {
    }

    public boolean isGroupingEnabled() {
        return groupingEnabled;
    }

    public void setGroupingEnabled(boolean enabled) {
        this.groupingEnabled = enabled;
    }
}
