/*
 * Draws a straight line that starts at the view origin plus the state's offset and runs by the
 * state's delta, with an arrow head at its far end pointing in the state's direction.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class LinkPainter implements Painter {

  LinkPainter(LinkState linkState) {
    state = linkState;
    line = new Line2D.Double();
    arrowHead = ArrowShape.NONE;
  }

  public void paint(Graphics2D g) {
    startX = LinkState.view(state).origin().getX() + LinkState.offsetX(state);
    startY = LinkState.view(state).origin().getY() + LinkState.offsetY(state);

    line.setLine(startX, startY, startX + LinkState.deltaX(state), 
                 startY + LinkState.deltaY(state));

    g.draw(line);

    arrowHead.paint(g, startX + LinkState.deltaX(state), startY + LinkState.deltaY(state),
                    LinkState.directionX(state), LinkState.directionY(state));
  }

  public Rectangle getBounds() {
    // Uses the line from the last paint, padded by 5 on every side: a line from (0,0) to (20,0)
    // gives a 30 by 10 rectangle at (-5,-5).
    Rectangle b = line.getBounds();

    b.x -= 5;
    b.y -= 5;
    b.width += 10;
    b.height += 10;

    return b;
  }

  private double startX;

  private double startY;

  private Line2D line;

  private ArrowShape arrowHead;

  private final LinkState state;
}
