package app.layout;

/**
 * Where TreeLayout put a leaf item: its grid slot and the space kept free before and after the
 * item inside that slot.
 */
class Placement {

    final Object slot;
    final double leading;
    final double trailing;

    Placement(Object slot, double leading, double trailing) {
        this.slot = slot;
        this.leading = leading;
        this.trailing = trailing;
    }
}
