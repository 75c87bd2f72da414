package app.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What TreeLayout measures on one side of a layer: the leaf items in tree order, the offsets each
 * leaf inherits from its ancestors, and the running offsets and depths of the measuring walk.
 */
class SideBounds {

    /**
     * The leaf items, in tree order.
     */
    List members = new ArrayList();
    /**
     * Leaf item to the offsets (insets along the axis) it inherits from its ancestors.
     */
    Map offsets = new HashMap();
    double headOffset;
    double tailOffset;
    double headDepth;
    double tailDepth;
}
