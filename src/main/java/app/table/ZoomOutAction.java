/*
 * A Swing action, labelled with the given title, that halves the owner's current zoom each time it
 * is performed.
 */
package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomOutAction extends AbstractAction {
    private final ZoomableView owner;

    ZoomOutAction(final ZoomableView owner, final String title)
    {
      super(title);
      this.owner = owner;
    }

    public void actionPerformed(final ActionEvent e)
    {
      owner.setZoom(owner.getZoom() / 2);
    }
}
