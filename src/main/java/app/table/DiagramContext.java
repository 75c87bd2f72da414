package app.table;

import app.graph.Feature;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A view graph: a Graph whose nodes carry visual items (label and frame), with a node selection,
 * ports at edge ends, an update bracket and, once created, a group hierarchy. Its edges give it
 * back from Edge.graph(). GraphContext is this class under its other name. The inner graph of a
 * group is a DiagramContext limited to the group's content; it shares the items, the selection
 * and the hierarchy of the whole graph.
 */
public class DiagramContext extends app.graph.Graph {

  final ArrayList nodeOrder;
  final HashMap items;
  final HashSet selection;
  final HashMap sourcePorts;
  final HashMap targetPorts;
  final ArrayList views;
  private final DiagramContext outer;
  private final Feature scope;
  private app.table.topology.Topology topology;
  private int updateDepth;

  public DiagramContext() {
    outer = this;
    scope = null;
    nodeOrder = new ArrayList();
    items = new HashMap();
    selection = new HashSet();
    sourcePorts = new HashMap();
    targetPorts = new HashMap();
    views = new ArrayList();
  }

  /** The content of the group in the outer context. */
  private DiagramContext(DiagramContext outer, Feature group) {
    this.outer = outer.outer;
    scope = group;
    nodeOrder = outer.nodeOrder;
    items = outer.items;
    selection = outer.selection;
    sourcePorts = outer.sourcePorts;
    targetPorts = outer.targetPorts;
    views = outer.views;
  }

  /** The content of the group as a context: its nodes are the group's descendants. */
  public DiagramContext innerGraph(Feature group) {
    return new DiagramContext(this, group);
  }

  /** Creates a node with a plain item of 30 by 30 at the origin. */
  public app.base.Node createNode() {
    return addNode(false);
  }

  /** Creates a node whose item is a GroupItem; the hierarchy uses it for group nodes. */
  public app.base.Node createGroupNode() {
    return addNode(true);
  }

  private app.base.Node addNode(boolean group) {
    if (outer != this) {
      throw new UnsupportedOperationException("nodes are created in the outer context");
    }
    app.base.Node node = super.createNode();
    nodeOrder.add(node);
    items.put(node, group ? new GroupItem(this, node) : new ChangeEvent2(this, node));
    return node;
  }

  /** Removes the node, its item, its selection and the edges at it. */
  public void removeNode(app.graph.Node node) {
    super.removeNode(node);
    nodeOrder.remove(node);
    items.remove(node);
    selection.remove(node);
  }

  /** The nodes of this context in creation order: all, or the group's descendants. */
  java.util.List members() {
    ArrayList result = new ArrayList();
    for (int i = 0; i < nodeOrder.size(); i++) {
      Feature node = (Feature) nodeOrder.get(i);
      if (scope == null || getTopology() != null && getTopology().isAncestor(scope, node)) {
        result.add(node);
      }
    }
    return result;
  }

  /** A cursor over the nodes (next() moves). */
  public app.model.ItemCursor nodes() {
    app.model.ItemList list = new app.model.ItemList();
    list.addAll(members());
    return list.cursor();
  }

  /** A cursor over the nodes (next() reads, advance() moves). */
  public app.graph.ItemCursor items() {
    return new NodeCursor(members());
  }

  /** A cursor over the selected nodes in creation order (next() moves). */
  public app.model.ItemCursor selectedNodes() {
    app.model.ItemList list = new app.model.ItemList();
    java.util.List nodes = members();
    for (int i = 0; i < nodes.size(); i++) {
      if (selection.contains(nodes.get(i))) {
        list.add(nodes.get(i));
      }
    }
    return list.cursor();
  }

  public boolean isSelected(app.model.Feature node) {
    return selection.contains(node);
  }

  /** Same as {@link #isSelected(app.model.Feature)}: the selection is what actions work on. */
  public boolean containsItem(Feature node) {
    return isSelected(node);
  }

  /** Selects or unselects a node of this graph. */
  public void setSelected(app.model.Feature node, boolean selected) {
    if (selected) {
      selection.add(node);
    } else {
      selection.remove(node);
    }
  }

  /** Same as {@link #setSelected(app.model.Feature, boolean)}. */
  public void makeSelected(Feature node, boolean selected) {
    setSelected(node, selected);
  }

  /** The item of the node, or null for a node of another graph. */
  public ChangeEvent2 getItem(app.model.Feature node) {
    return (ChangeEvent2) items.get(node);
  }

  /** Same as {@link #getItem(app.model.Feature)}. */
  public ChangeEvent2 itemOf(Feature node) {
    return getItem(node);
  }

  /** Same as {@link #getItem(app.model.Feature)}. */
  public ChangeEvent2 getNode(app.base.Feature node) {
    return getItem(node);
  }

  /** Gives a node of this graph another item (a layout wrapper, for example). */
  public void setItem(app.model.Feature node, ChangeEvent2 item) {
    item.context = outer;
    item.node = node;
    items.put(node, item);
  }

  /** Moves the node so that its centre is at (x, y). */
  public void setCenter(app.model.Feature node, double x, double y) {
    item(node).setCenter(x, y);
  }

  /** Same as {@link #setCenter(app.model.Feature, double, double)}. */
  public void placeAt(Feature node, double x, double y) {
    setCenter(node, x, y);
  }

  /** Moves the node's top-left corner to (x, y). */
  public void setLocation(Feature node, double x, double y) {
    item(node).setLocation(x, y);
  }

  /** Resizes the node, keeping its top-left corner. */
  public void setSize(Feature node, double width, double height) {
    item(node).setSize(width, height);
  }

  private ChangeEvent2 item(app.model.Feature node) {
    return getItem(node);
  }

  /** The smallest integer rectangle around the frames of this context's nodes; empty if none. */
  public Rectangle bounds() {
    Rectangle2D union = null;
    java.util.List nodes = members();
    for (int i = 0; i < nodes.size(); i++) {
      Rectangle2D frame = getItem((Feature) nodes.get(i)).getFrame();
      if (union == null) {
        union = frame;
      } else {
        union.add(frame);
      }
    }
    return union == null ? new Rectangle() : union.getBounds();
  }

  /** The port at the source or target end of the edge, or null. */
  public NodePort getEndPort(app.graph.Edge edge, boolean source) {
    return (NodePort) (source ? sourcePorts : targetPorts).get(edge);
  }

  /** Attaches the source or target end of the edge to the port (null detaches it). */
  public void setEndPort(app.graph.Edge edge, boolean source, NodePort port) {
    HashMap ports = source ? sourcePorts : targetPorts;
    if (port == null) {
      ports.remove(edge);
    } else {
      ports.put(edge, port);
    }
  }

  /** The group hierarchy, or null when the graph has none. */
  public app.table.topology.Topology getTopology() {
    return outer.topology;
  }

  /** Same as {@link #getTopology()}. */
  public app.table.topology.Topology model() {
    return getTopology();
  }

  /** Gives the graph a group hierarchy, once; returns it. */
  public app.table.topology.Topology createTopology() {
    if (outer.topology == null) {
      outer.topology = new app.table.topology.Topology(outer);
    }
    return outer.topology;
  }

  // Context attributes and the cells map (node to grid range) a grid layout fills; see TreeLayout.
  private final HashMap attributes = new HashMap();
  private app.base.Graph cells;

  /** The value stored under the key, or null. */
  public app.base.Attribute getAttr(Object key) {
    return (app.base.Attribute) outer.attributes.get(key);
  }

  public void setAttr(Object key, app.base.Attribute value) {
    outer.attributes.put(key, value);
  }

  /** Removes the value stored under the key. */
  public void clearAttr(Object key) {
    outer.attributes.remove(key);
  }

  /** The context's cells map, empty at first; a layout fills it and hands it back with setGraph. */
  public app.base.Graph getGraph() {
    if (outer.cells == null) {
      outer.cells = new app.base.Graph();
    }
    return outer.cells;
  }

  /** Makes the map the context's cells map. */
  public void setGraph(app.base.Graph graph) {
    outer.cells = graph;
  }

  /** Opens a bracket of changes; brackets nest. */
  public void beginUpdate() {
    outer.updateDepth++;
  }

  /** Closes the innermost bracket. */
  public void endUpdate() {
    outer.updateDepth--;
  }

  /** Same as {@link #beginUpdate()}. */
  public void beginEdit() {
    beginUpdate();
  }

  /** Same as {@link #endUpdate()}. */
  public void endEdit() {
    endUpdate();
  }

  /** Registers a view that updateViews repaints. */
  public void addView(Component view) {
    views.add(view);
  }

  /** Repaints the registered views. */
  public void updateViews() {
    for (int i = 0; i < views.size(); i++) {
      ((Component) views.get(i)).repaint();
    }
  }

  // Selection of edges, labels, bends and ports, and the labels, bends and ports a view hit-tests.
  // They belong to the whole graph, so an inner context reaches them through outer.
  private final HashSet edgeSelection = new HashSet();
  private final ArrayList labels = new ArrayList();
  private final ArrayList bends = new ArrayList();
  private final ArrayList ports = new ArrayList();

  /** Selects or unselects an edge of this graph. */
  public void selectEdge(app.model.Edge edge, boolean selected) {
    if (selected) {
      outer.edgeSelection.add(edge);
    } else {
      outer.edgeSelection.remove(edge);
    }
  }

  /** A cursor over the selected edges in graph order. */
  public app.model.EdgeCursor selectedEdges() {
    app.graph.EdgeList list = new app.graph.EdgeList();
    for (app.graph.EdgeCursor c = outer.edges(); c.ok(); c.next()) {
      if (outer.edgeSelection.contains(c.edge())) {
        list.add(c.edge());
      }
    }
    return list.edges();
  }

  /** Selects or unselects a node or edge label. */
  public void setSelected(Edge label, boolean selected) {
    label.setSelected(selected);
  }

  /** True when no node, edge, label, bend or port is selected. */
  public boolean isSelectionEmpty() {
    if (!selection.isEmpty() || selectedEdges().size() > 0) {
      return false;
    }
    for (int i = 0; i < outer.labels.size(); i++) {
      if (((Edge) outer.labels.get(i)).isSelected()) {
        return false;
      }
    }
    for (int i = 0; i < outer.bends.size(); i++) {
      if (((Bend) outer.bends.get(i)).isSelected()) {
        return false;
      }
    }
    for (int i = 0; i < outer.ports.size(); i++) {
      if (((NodePort) outer.ports.get(i)).isSelected()) {
        return false;
      }
    }
    return true;
  }

  /** Unselects all nodes, edges, labels, bends and ports. */
  public void unselectAll() {
    selection.clear();
    outer.edgeSelection.clear();
    for (int i = 0; i < outer.labels.size(); i++) {
      ((Edge) outer.labels.get(i)).setSelected(false);
    }
    for (int i = 0; i < outer.bends.size(); i++) {
      ((Bend) outer.bends.get(i)).setSelected(false);
    }
    for (int i = 0; i < outer.ports.size(); i++) {
      ((NodePort) outer.ports.get(i)).setSelected(false);
    }
  }

  /** Adds a node or edge label that views show and hit-test. */
  public void addLabel(Edge label) {
    outer.labels.add(label);
  }

  /** Adds a bend; the bends of an edge make its path in the order they are added. */
  public void addBend(Bend bend) {
    outer.bends.add(bend);
  }

  /** Adds a port that views show and hit-test. */
  public void addPort(NodePort port) {
    outer.ports.add(port);
  }

  /** The labels, read-only. */
  public java.util.List labels() {
    return java.util.Collections.unmodifiableList(outer.labels);
  }

  /** The bends, read-only. */
  public java.util.List bends() {
    return java.util.Collections.unmodifiableList(outer.bends);
  }

  /** The ports, read-only. */
  public java.util.List ports() {
    return java.util.Collections.unmodifiableList(outer.ports);
  }

  /** A node cursor over a list: next() reads, advance() moves. */
  public static class NodeCursor implements app.graph.ItemCursor {
    private final java.util.List nodes;
    private int index;

    public NodeCursor(java.util.List nodes) {
      this.nodes = nodes;
    }

    public boolean hasNext() {
      return index < nodes.size();
    }

    public boolean hasMore() {
      return hasNext();
    }

    public Feature next() {
      return hasNext() ? (Feature) nodes.get(index) : null;
    }

    public void advance() {
      index++;
    }
  }
}
