package app.table;

/**
 * A view whose zoom can be read and set. Implemented by {@link ViewCanvas}.
 */
public interface ZoomableView {

    double getZoom();

    void setZoom(double zoom);
}
