package app.table;

import app.table.structure.GroupHandler;

/**
 * A named set of realizer components, one per component type; a missing component is null.
 * Built by RealizerConfigRegistry from a map of component classes to components.
 */
final class RealizerConfig {
  final String name;
  NodePainter nodePainter;
  HotSpotPainter hotSpotPainter;
  HotSpotHitTest hotSpotHitTest;
  ContainsTest containsTest;
  IntersectionTest intersectionTest;
  LabelPlacement labelPlacement;
  BoundsCalculator boundsCalculator;
  BoundsChangedHandler boundsChangedHandler;
  EventHandler eventHandler;
  LayerHandler layerHandler;
  SizeConstraintProvider sizeConstraintProvider;
  GroupHandler groupHandler;
  PortCandidateProvider portCandidateProvider;
  NodeEnabler nodeEnabler;
  UserDataHandler userDataHandler;
  MouseInputEditorProvider mouseInputEditorProvider;
  ClipboardHandler clipboardHandler;

  RealizerConfig(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
