package app.layout.penalty;

/**
 * A point where several routed lines meet.
 */
public interface Junction {
}
