package app.table;

/**
 * A node item whose behaviour comes from a configuration of components (see
 * RealizerConfigRegistry); it starts with the default configuration.
 */
public class GenericNodeRealizer extends ChangeEvent2 {

  RealizerConfig config = RealizerConfigRegistry.INSTANCE.getDefaultConfig();

  public GenericNodeRealizer() {
  }

  public GenericNodeRealizer(DiagramContext context, app.model.Feature node) {
    super(context, node);
  }

  /** Widens the item to fit its label (7 units a character plus 10), at least 30 by 30. */
  public void adjustSize() {
    setSize(Math.max(30, Math.max(getWidth(), getLabelText().length() * 7 + 10)), Math.max(30, getHeight()));
  }

  /** Shows the item again: the views of its context are updated. */
  public void repaint() {
    if (getContext() != null) {
      getContext().updateViews();
    }
  }
}
