package app.table;

/**
 * Projects coordinates onto guide axes while it is active.
 */
public interface PointProjector {

    boolean isActive();

    double projectX(double value);

    double projectY(double value);
}
