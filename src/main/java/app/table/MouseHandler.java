package app.table;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * An edit mode that handles mouse events.
 */
public interface MouseHandler extends EditMode, MouseListener, MouseMotionListener {
}
