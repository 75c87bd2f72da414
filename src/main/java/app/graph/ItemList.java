package app.graph;

/**
 * A list of nodes under its graph name; the members are those of app.base.ItemList.
 */
public class ItemList extends app.base.ItemList {
}
