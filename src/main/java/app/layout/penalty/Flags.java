package app.layout.penalty;

/**
 * Control flag of the penalty modules; it stays false.
 */
final class Flags {
	static boolean alternate;

	private Flags() {
	}
}
