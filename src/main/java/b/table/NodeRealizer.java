package b.table;

/** The serialized node model; the same concept as {@link app.table.NodeRealizer}, whose members it inherits. */
public class NodeRealizer extends app.table.NodeRealizer {
}
