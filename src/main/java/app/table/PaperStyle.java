package app.table;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/**
 * The page a band is laid out on, the graphics measuring its text, and the band's offsets (as
 * fractions of its width and of the imageable height) and width scale.
 */
public class PaperStyle {

    final Graphics2D graphics;
    final PageFormat pageFormat;
    double offsetXRatio;
    double offsetYRatio;
    double widthScale = 1;

    public PaperStyle(Graphics2D graphics, PageFormat pageFormat) {
        this.graphics = graphics;
        this.pageFormat = pageFormat;
    }

    public void setOffsets(double offsetXRatio, double offsetYRatio) {
        this.offsetXRatio = offsetXRatio;
        this.offsetYRatio = offsetYRatio;
    }

    public void setWidthScale(double widthScale) {
        this.widthScale = widthScale;
    }
}
