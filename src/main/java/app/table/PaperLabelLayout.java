/*
 * Computes a label frame as a row of text height plus 20 at the top of the printable area, placed
 * per orientation, then shifts and widens it by the style's ratios.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class PaperLabelLayout extends PaperLayoutBase {

  void layoutFrame() {
    frame.setFrame(0, 0, 0, 0);

    // Null or empty text returns with the frame zeroed, before any ratio is applied.
    if (text == null || "".equals(text)) return;

    layout = new TextLayout(text, font,
                            style.graphics.getFontRenderContext());

    double height = layout.getBounds().getHeight() + 20;
    Paper paper = style.pageFormat.getPaper();

    if (style.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
      frame = new Rectangle2D.Double(
                paper.getImageableX(), paper.getImageableY(),
                paper.getImageableWidth(), height);
    } else if (style.pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
      double x = paper.getHeight() - paper.getImageableY()
                 - paper.getImageableHeight();
      double y = paper.getImageableX();
      frame = new Rectangle2D.Double(
                x, y, paper.getImageableHeight(), height);
    } else if (style.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
      double x = paper.getImageableY();
      double y = paper.getWidth() - paper.getImageableX()
                 - paper.getImageableWidth();
      frame = new Rectangle2D.Double(
               x, y, paper.getImageableHeight(), height);
    }

    // The shift is proportional: offsetXRatio 0.5 on a 500-wide frame moves it 250 left.
    // offsetYRatio is applied to the imageable height, and widthScale then scales the width.
    frame.x -= style.offsetXRatio * frame.width;
    frame.y -= style.offsetYRatio * paper.getImageableHeight();
    frame.width *= style.widthScale;
  }
}
