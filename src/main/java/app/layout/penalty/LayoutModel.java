package app.layout.penalty;

/**
 * Shared static state of the penalty router: control flags that stay false and the data-provider
 * keys the router registers on its graph.
 */
public class LayoutModel {
    public static boolean flag;
    public static boolean halted;

    /** Key of the edge map holding, per edge, its RouteBucket (PolylineCacheStage). */
    public static final Object ROUTE_BUCKET_KEY = "LayoutModel.ROUTE_BUCKET_KEY";

    /** Key of the edge map holding, per edge, the list of its SweepStates. */
    public static final Object sweepKey = new Object() {
        public String toString() {
            return "LayoutModel.sweepKey";
        }
    };

    private LayoutModel() {
    }
}
