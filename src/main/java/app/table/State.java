package app.table;

/**
 * A state of a visual transition: entered when it starts, exited when it ends.
 */
public interface State {

    void enter();

    void exit();
}
