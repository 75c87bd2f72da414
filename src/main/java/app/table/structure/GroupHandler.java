package app.table.structure;

/** The group handling component of a realizer configuration. */
public interface GroupHandler {
}
