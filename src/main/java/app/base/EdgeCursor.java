package app.base;

/**
 * An edge cursor under the layout name; the members are those of app.model.EdgeCursor.
 */
public interface EdgeCursor extends app.model.EdgeCursor {
}
