/*
 * Interaction handler that only records mouse releases by setting the host's released flag;
 * entering the view does nothing.
 */
package app.table;

import java.awt.event.MouseEvent;

class ReleaseListener extends InteractionBase {

    private final ModeHost outer;


    ReleaseListener(ModeHost outer, ViewContainer view) {
        super(view);
        this.outer = outer;
    }

    public void mouseReleased(MouseEvent event) {
        outer.setReleased(true);
    }

    public void mouseEntered(MouseEvent event) {
    }
}
