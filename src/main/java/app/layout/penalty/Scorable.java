package app.layout.penalty;

/**
 * Something that can be scored by the router.
 */
public interface Scorable {
}
