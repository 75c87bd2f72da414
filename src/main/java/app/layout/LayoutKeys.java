package app.layout;

/**
 * Keys of the edge maps a layout graph carries for the port stage: a true value marks an edge
 * whose source (target) end is anchored at its port.
 */
public final class LayoutKeys {
    public static final Object SOURCE_PORT_KEY = "LayoutKeys.SOURCE_PORT_KEY";
    public static final Object TARGET_PORT_KEY = "LayoutKeys.TARGET_PORT_KEY";

    private LayoutKeys() {
    }
}
