package app.table;

import java.awt.Color;

/**
 * The drawing state of a painted element: its colour and whether it is shown.
 */
public class Context {

    private Color color;
    private boolean visible = true;

    public Context(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
