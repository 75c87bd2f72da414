package app.table;

/**
 * A model of the locations a port may take on its node; its parameters are
 * {@link PortModelParameter}s.
 */
public interface PortLocationModel {
}
