package app.layout.penalty;

/**
 * The border of a routing cell along which a buffer slot lies.
 */
enum Side {
	ABOVE, BELOW
}
