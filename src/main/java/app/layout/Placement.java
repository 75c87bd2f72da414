package app.layout;

/**
 * Where TreeLayout put a leaf item: its grid slot and the space kept free before and after the
 * item inside that slot.
 */
class Placement {

    final Object item;
    final double leading;
    final double trailing;

    Placement(Object item, double leading, double trailing) {
        this.item = item;
        this.leading = leading;
        this.trailing = trailing;
    }
}
