/*
 * Draws another painter's content after a translate to the view point and a zoom of 1/scale, and
 * reports that painter's bounds mapped the same way. Subclasses change what is drawn and measured
 * by overriding paintContent and contentBounds.
 */
package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A painter class that transforms the delegated painter's content
 * and bounds.
 */
public class TransformedPainter implements Painter {

  public TransformedPainter(ViewCanvas v, Painter p) {
    view = v;
    delegate = p;
  }

  public Rectangle getBounds() {
    Rectangle bounds = contentBounds();

    Point2D origin = view.viewPoint();
    // The zoom is the inverse of the view scale: scale 2 gives zoom 0.5, so a 100 by 100 rectangle
    // at the origin maps to 50 by 50 placed at the view point.
    double zoom = 1.0 / view.scale();
    AffineTransform at = new AffineTransform();

    at.translate(origin.getX(), origin.getY());
    at.scale(zoom, zoom);

    return at.createTransformedShape(bounds).getBounds();
  }

  public void paint(Graphics2D g) {
    AffineTransform previousTransform = g.getTransform();
    ClipState clip = Transforms.clipOf(g);

    // A clip state that carries its own transform is used in place of the view-point mapping.
    if (clip != null && clip.transform() != null) {
      g.setTransform(clip.transform());

      if (!ChangeEvent2.stop) {
        paintContent(g);
        g.setTransform(previousTransform);
        return;
      }
    }

    Point2D origin = view.viewPoint();
    double zoom = 1.0 / view.scale();

    g.translate(origin.getX(), origin.getY());
    g.scale(zoom, zoom);
    paintContent(g);
    // Restores the caller's transform so later painting on g is not shifted or scaled.
    g.setTransform(previousTransform);
  }

  protected void paintContent(Graphics2D g) {
    delegate.paint(g);
  }

  protected Rectangle contentBounds() {
    return delegate.getBounds();
  }

  protected ViewCanvas view;

  protected Painter delegate;
}
