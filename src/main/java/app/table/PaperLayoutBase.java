package app.table;

import java.awt.Font;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * Lays out a text band on a printed page. Subclasses compute {@link #frame} in layoutFrame, which
 * may replace the frame object, so the frame is read only after that call.
 */
public abstract class PaperLayoutBase {

    Rectangle2D.Double frame = new Rectangle2D.Double();
    String text;
    Font font;
    TextLayout layout;
    PaperStyle style;

    /** Computes frame (and layout, for a non-empty text) from text, font and style. */
    abstract void layoutFrame();

    /** The band of the text in the style's page, in page coordinates; empty for no text. */
    public Rectangle2D getFrame(String text, Font font, PaperStyle style) {
        this.text = text;
        this.font = font;
        this.style = style;
        layoutFrame();
        return (Rectangle2D)frame.clone();
    }
}
