/*
 * Callback interface with one method that accepts an Edge label.
 */
package app.table;

public interface Visitor {

    void accept(Edge label);
}
