package app.layout;

import app.graph.provider.Config;

/**
 * A stage that lays out a layout graph. supports tells which graphs it accepts; doLayout calls
 * prepare first, which refuses a graph the stage does not support.
 */
public abstract class LayoutAlgorithm {

    protected LayoutAlgorithm() {
    }

    /** True for a graph this stage can lay out: by default any graph. */
    public boolean supports(Config graph) {
        return graph != null;
    }

    /** Checks the graph before a run: IllegalArgumentException for an unsupported graph. */
    public void prepare(Config graph) {
        if (!supports(graph)) {
            throw new IllegalArgumentException("graph not supported by " + getClass().getName());
        }
    }

    public abstract boolean canLayout(Config graph);

    public abstract void doLayout(Config graph);
}
