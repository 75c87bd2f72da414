/*
 * Computes a forward and a backward sign from the anchor of a span node and the ports on either
 * side of it; a sign is zero when the port it reads is missing.
 */
package app.layout.penalty;

import app.graph.provider.Anchor;

class SideOrientation {
    private static final int NEGATIVE = -1;
    private static final int POSITIVE = 1;
    private int backwardSign;
    private int forwardSign;

    SideOrientation(int backward, int forward) {
        this.backwardSign = backward;
        this.forwardSign = forward;
    }

    SideOrientation(GroupNode previous, GroupNode span, GroupNode next) {
        // Side is +1 for LEFT or RIGHT spans, else -1. A positive side reads next for forward and
        // previous for backward, a negative side the reverse, and a port anchored BOTTOM or RIGHT
        // flips the sign. E.g. a LEFT span with next RIGHT and previous TOP gives forward 1·-1 =
        // -1 and backward -1·1 = -1.
        int side = sideOf(span);
        int forwardOuter = multiply(side, POSITIVE);
        GroupNode forwardPort = pick(forwardOuter, previous, next);
        this.forwardSign = multiply(forwardOuter, portSign(forwardPort));
        int backwardOuter = multiply(side, NEGATIVE);
        GroupNode backwardPort = pick(backwardOuter, previous, next);
        this.backwardSign = multiply(backwardOuter, portSign(backwardPort));
    }

    private int sideOf(GroupNode node) {
        Anchor anchor = node.getAnchor();
        return (Anchor.LEFT == anchor || Anchor.RIGHT == anchor) ? POSITIVE : NEGATIVE;
    }

    /**
     * A positive direction selects the next port, otherwise the previous one.
     */
    private GroupNode pick(int direction, GroupNode previous, GroupNode next) {
        return direction > 0 ? next : previous;
    }

    private int multiply(int a, int b) {
        return a * b;
    }

    private int portSign(GroupNode port) {
        if (port == null) {
            return 0;
        }
        Anchor anchor = port.getAnchor();
        return (Anchor.BOTTOM == anchor || Anchor.RIGHT == anchor) ? NEGATIVE : POSITIVE;
    }

    public int getBackwardSign() {
        return backwardSign;
    }

    public int getForwardSign() {
        return forwardSign;
    }
}
