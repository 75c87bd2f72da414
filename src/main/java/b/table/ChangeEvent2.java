package b.table;

/** The serialized node model; the same concept as {@link app.table.ChangeEvent2}, whose members it inherits. */
public class ChangeEvent2 extends app.table.ChangeEvent2 {
}
