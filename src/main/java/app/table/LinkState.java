package app.table;

/**
 * The link being drawn in a view: it starts at an offset from the view origin and reaches by a
 * delta from there. Its painter draws the rubber band line.
 */
public class LinkState {

    private final ViewCanvas view;
    private final LinkPainter painter;
    private double offsetX, offsetY, deltaX, deltaY, directionX, directionY;

    public LinkState(ViewCanvas view) {
        this.view = view;
        this.painter = new LinkPainter(this);
    }

    public Painter painter() {
        return painter;
    }

    /** Starts the link at the given offset from the view origin. */
    public void start(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        moveTo(0, 0);
    }

    /** Moves the link's end to the given delta from its start; the direction is the unit delta. */
    public void moveTo(double deltaX, double deltaY) {
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        directionX = length > 0 ? deltaX / length : 0;
        directionY = length > 0 ? deltaY / length : 0;
    }

    static ViewCanvas view(LinkState s) {
        return s.view;
    }

    static double offsetX(LinkState s) {
        return s.offsetX;
    }

    static double offsetY(LinkState s) {
        return s.offsetY;
    }

    static double deltaX(LinkState s) {
        return s.deltaX;
    }

    static double deltaY(LinkState s) {
        return s.deltaY;
    }

    static double directionX(LinkState s) {
        return s.directionX;
    }

    static double directionY(LinkState s) {
        return s.directionY;
    }
}
