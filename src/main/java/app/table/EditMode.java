package app.table;

/**
 * An interaction mode of a view. Modes form a chain through {@link #next()}.
 */
public interface EditMode {

    boolean isActive();

    /** The next mode of the chain, or null at its end. */
    EditMode next();
}
