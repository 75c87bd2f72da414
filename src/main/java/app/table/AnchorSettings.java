package app.table;

import app.graph.Edge;
import app.graph.EdgeMap;

/**
 * Settings of the anchor stage, which places edge ends on the ports of a diagram. Enabled, it
 * moves the anchored ends onto their ports; disabled, it makes all ends at one port share one
 * anchor. The layout graph maps its edges to the diagram's edges under EDGE_KEY.
 */
public class AnchorSettings {
  public static final Object EDGE_KEY = "AnchorSettings.EDGE_KEY";

  private boolean enabled = true;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /** The stage for these settings. */
  public app.layout.LayoutAlgorithm createLayout() {
    return new AnchorLayout(this);
  }

  /** The template frame of the stage: one port, at the centre. */
  static PortFrame geometry() {
    return new PortFrame(1);
  }

  /** True when the map marks the edge; false for a null map. */
  static boolean isAnchored(EdgeMap map, Edge edge) {
    return map != null && map.getBool(edge);
  }
}
