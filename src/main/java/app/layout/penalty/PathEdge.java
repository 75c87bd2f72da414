package app.layout.penalty;

/**
 * One edge of a route candidate's path.
 */
class PathEdge {
}
