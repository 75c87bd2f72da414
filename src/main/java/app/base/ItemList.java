package app.base;

/**
 * A list of items (nodes, grid slots...); a SelectionSet whose first cell is also called head.
 * app.graph.ItemList and app.model.ItemList extend it.
 */
public class ItemList extends app.graph.SelectionSet {

  /** The first cell, or null when empty. */
  public ListNode head() {
    return firstCell();
  }
}
