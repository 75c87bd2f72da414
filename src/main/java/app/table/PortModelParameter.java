package app.table;

/**
 * Places a port relative to its node by way of a {@link PortLocationModel}.
 */
public interface PortModelParameter {

    PortLocationModel getLocationModel();
}
