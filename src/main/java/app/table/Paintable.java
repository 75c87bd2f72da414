/*
 * Drawable that can also paint itself onto a Graphics2D.
 */
package app.table;

import java.awt.Graphics2D;

interface Paintable extends Drawable {

    void paint(Graphics2D g);
}
