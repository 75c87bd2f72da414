/*
 * Tests painting helpers: a painter that undoes the view's zoom, the bounds of the link painter,
 * forwarding from a layered painter, value checks on rendering hint keys, and label and caption
 * bands on a printed page. The fields g, font and h are shared by all tests: g paints into a 9x9
 * image, and h is the expected band height. page builds a 612 by 792 page with a 72-point margin
 * on each side, then applies offsets of 0.1 and 0.05 and a width scale of 0.5. Each layout test
 * changes one of these inputs.
 */
package app.table;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.ArrayList;

import org.junit.Test;

public class PaintingTest {

  final Graphics2D g = new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB).createGraphics();
  final Font font = new Font("Dialog", Font.PLAIN, 12);
  /**
   * The expected band height: the bounding height of "T" in this font plus 20.
   */
  final double h = new TextLayout("T", font, g.getFontRenderContext()).getBounds().getHeight() + 20;

  /**
   * Records the transform in effect at each paint call and reports fixed 20x10 bounds.
   */
  static class Probe implements Painter {
    final ArrayList seen = new ArrayList();
    public void paint(Graphics2D g) { seen.add(g.getTransform()); }
    public Rectangle getBounds() { return new Rectangle(0, 0, 20, 10); }
  }

  @Test public void transformedPainterCancelsTheViewScale() {
    ViewCanvas view = new ViewCanvas(null);
    view.setViewPoint(100, 50);
    view.setZoom(2);
    Probe probe = new Probe();
    TransformedPainter p = new TransformedPainter(view, probe);
    // With the view point at (100,50) and zoom 2, the 20x10 bounds shrink to 10x5 and sit at the
    // view point.
    assertEquals(new Rectangle(100, 50, 10, 5), p.getBounds());
    p.paint(g);
    // Once a clip state is set as a hint on g, the next paint uses that state's transform.
    g.setRenderingHint(Transforms.CLIP_KEY, new ClipState(AffineTransform.getScaleInstance(3, 3)));
    p.paint(g); // the clip state's transform replaces the computed one
    // The first paint scaled by 0.5, the inverse of zoom 2, and translated to the view point.
    assertEquals(new AffineTransform(0.5, 0, 0, 0.5, 100, 50), probe.seen.get(0));
    assertEquals(AffineTransform.getScaleInstance(3, 3), probe.seen.get(1));
    // The painter restores g's transform after each paint.
    assertTrue(g.getTransform().isIdentity());
  }

  @Test public void linkPainterDrawsFromOriginPlusOffset() {
    ViewCanvas view = new ViewCanvas(null);
    view.setViewPoint(10, 20);
    LinkState link = new LinkState(view);
    // Before a link starts, its painter reports a 10x10 square centred on the origin.
    assertEquals(new Rectangle(-5, -5, 10, 10), link.painter().getBounds());
    link.start(5, 5);
    link.moveTo(20, 0);
    link.painter().paint(g);
    // After starting at (5,5) and moving by (20,0), the bounds begin at the view point (10,20).
    assertEquals(new Rectangle(10, 20, 30, 10), link.painter().getBounds());
  }

  @Test public void forwardingPainterReachesTheLayers() {
    final StringBuilder calls = new StringBuilder();
    LayeredPainter lp = new LayeredPainter();
    lp.addLayer(new PaintHandler() {
      public void paintBend(Graphics2D g, int bend, Context c) { calls.append("b" + bend); }
      public void paintItem(Graphics2D g, int item, ChangeEvent2 c) { calls.append("i" + item); }
    });
    // Calls to the shared handler reach the added layer in the order they were made.
    lp.handler().paintItem(g, 3, new ChangeEvent2());
    lp.handler().paintBend(g, 4, new Context(null));
    assertEquals("i3b4", calls.toString());
  }

  @Test public void renderingHintKeysCheckTheirValues() {
    // CLIP_KEY accepts only ClipState values; null and a string are refused.
    assertTrue(Transforms.CLIP_KEY.isCompatibleValue(new ClipState(null)));
    assertFalse(Transforms.CLIP_KEY.isCompatibleValue(null) || Transforms.CLIP_KEY.isCompatibleValue("x"));
    assertTrue(LayoutHintKey.create(null, new LayoutOptions()) instanceof LayoutHint);
    // The RenderingHints constructor takes LayoutHintKey with a null value, and 0.5 is boxed as a
    // Double for the threshold key.
    RenderingHints rh = new RenderingHints(LayoutHintKey.INSTANCE, null);
    rh.put(Transforms.PAINT_DETAIL_THRESHOLD, 0.5);
    // Each pair must make put throw IllegalArgumentException: a string for the layout key and a
    // Float, not a Double, for the threshold.
    Object[][] bad = {{LayoutHintKey.INSTANCE, "x"}, {Transforms.PAINT_DETAIL_THRESHOLD, 0.5f}};
    for (int i = 0; i < bad.length; i++) {
      try {
        rh.put(bad[i][0], bad[i][1]);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  /**
   * The imageable area is 468 by 648, and landscape orientation swaps it to 648 by 468.
   */
  PaperStyle page(int orientation) {
    Paper paper = new Paper();
    paper.setSize(612, 792);
    paper.setImageableArea(72, 72, 468, 648);
    PageFormat pf = new PageFormat();
    pf.setPaper(paper);
    pf.setOrientation(orientation);
    PaperStyle style = new PaperStyle(g, pf);
    style.setOffsets(0.1, 0.05);
    style.setWidthScale(0.5);
    return style;
  }

  @Test public void labelBandFollowsOrientationOffsetsAndScale() {
    PaperLabelLayout label = new PaperLabelLayout();
    PaperStyle plain = page(PageFormat.PORTRAIT);
    plain.setOffsets(0, 0);
    plain.setWidthScale(1);
    // With no offsets and a scale of 1, the label band starts at the imageable corner (72,72) and
    // spans the full 468 width.
    assertEquals(new Rectangle2D.Double(72, 72, 468, h), label.getFrame("T", font, plain));
    Rectangle2D f = label.getFrame("T", font, page(PageFormat.PORTRAIT));
    // With a width scale of 0.5, the band is 234 wide, half of 468; the offsets move x and y away
    // from 72.
    assertArrayEquals(new double[] {25.2, 39.6, 234, h}, new double[] {f.getX(), f.getY(), f.getWidth(), f.getHeight()}, 1e-9);
    f = label.getFrame("T", font, page(PageFormat.REVERSE_LANDSCAPE));
    // In reverse landscape the band width is 324, half of the 648 landscape width.
    assertArrayEquals(new double[] {7.2, 39.6, 324}, new double[] {f.getX(), f.getY(), f.getWidth()}, 1e-9);
    // Empty text yields an empty rectangle.
    assertEquals(new Rectangle2D.Double(), label.getFrame("", font, plain));
  }

  @Test public void captionBandIgnoresOffsets() {
    PaperCaptionLayout caption = new PaperCaptionLayout();
    // The caption spans the whole 648 landscape width at (72,72), whatever the offsets and the 0.5
    // scale; null text yields an empty rectangle.
    assertEquals(new Rectangle2D.Double(72, 72, 648, h), caption.getFrame("T", font, page(PageFormat.LANDSCAPE)));
    assertEquals(new Rectangle2D.Double(), caption.getFrame(null, font, page(PageFormat.LANDSCAPE)));
  }
}
