package app.table;

import java.awt.Color;

/**
 * Functional class that fades an object out.
 */
abstract class FadeOutAction implements State {
  final Color color;
  private final Context context;
  private final HorizontalItem owner;

  FadeOutAction(final HorizontalItem owner, final Context context)
  {
    this.owner = owner;
    this.context = context;
    // The color is captured once here. enter keeps its red, green and blue but sets alpha to 0, so
    // later color changes on the context are not picked up.
    this.color = context.getColor();
  }

  // sets the color fully transparent and shows the item
  public void enter()
  {
    context.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 0));
    context.setVisible(true);
  }
}
