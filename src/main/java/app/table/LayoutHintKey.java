/*
 * Provides one rendering-hint key whose accepted values are LayoutHint instances or null, plus a
 * factory that builds those values.
 */
package app.table;

import java.awt.RenderingHints;

final class LayoutHintKey extends RenderingHints.Key {

  protected LayoutHintKey() {
    super(1764);
  }

  public boolean isCompatibleValue(Object val) {
    return val instanceof LayoutHint || val == null;
  }

  public static Object create(DiagramContext c, LayoutOptions opt) {
    return new LayoutHint(c, opt);
  }

  public static final RenderingHints.Key INSTANCE = new LayoutHintKey();

}
