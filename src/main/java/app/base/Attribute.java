package app.base;

/**
 * A value a diagram context stores under a key (a grid, a cells map...); it has no members.
 */
public interface Attribute {
}
