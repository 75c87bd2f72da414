/*
 * Computes the caption frame across the top of the printable area. Its height is the text's
 * measured height plus 20, and its position and width follow the page orientation. Null or empty
 * text leaves a zero frame.
 */
package app.table;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class PaperCaptionLayout extends PaperLayoutBase {

  void layoutFrame() {
    final boolean stop = app.table.ChangeEvent2.stop;
    frame.setFrame(0, 0, 0, 0);

    if (text == null || "".equals(text)) return;

    layout = new TextLayout(text, font,
                            style.graphics.getFontRenderContext());

    // Room of 20 is added to the measured text height, so a text 12 high gives a frame 32 high.
    double height = layout.getBounds().getHeight() + 20;
    Paper paper = style.pageFormat.getPaper();

    if (style.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
      frame = new Rectangle2D.Double(
                paper.getImageableX(), paper.getImageableY(),
                paper.getImageableWidth(), height);
      if (!stop) return;
    }

    if (style.pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
      // In landscape, x is counted from the far paper edge: paper height 792, imageable y 36 and
      // imageable height 720 give x = 36.
      double x = paper.getHeight() - paper.getImageableY()
                 - paper.getImageableHeight();
      double y = paper.getImageableX();
      frame = new Rectangle2D.Double(
                x, y, paper.getImageableHeight(), height);
      if (!stop) return;
    }

    if (style.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
      double x = paper.getImageableY();
      double y = paper.getWidth() - paper.getImageableX()
                 - paper.getImageableWidth();
      frame = new Rectangle2D.Double(
               x, y, paper.getImageableHeight(), height);
    }
  }
}
