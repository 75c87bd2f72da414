/*
 * Immutable holder whose string form is exactly the text it was given.
 */
package app.table;

final class ItemName {

    private final String text;


    ItemName(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
