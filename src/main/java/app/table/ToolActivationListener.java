package app.table;

/**
 * Is told when a tool becomes active or inactive.
 */
public interface ToolActivationListener {

    void activationChanged(Tool tool, boolean activated);
}
