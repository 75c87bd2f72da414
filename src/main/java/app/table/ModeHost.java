package app.table;

/**
 * Waits for the end of a press: its release mode reports the release here.
 */
public class ModeHost {

    private boolean released;

    /** A mode of the view that reports the next release to this host. */
    public InteractionBase releaseMode(ViewContainer view) {
        released = false;
        return new ReleaseListener(this, view);
    }

    public boolean isReleased() {
        return released;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }
}
