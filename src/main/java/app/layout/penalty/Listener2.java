package app.layout.penalty;

import java.util.List;

/**
 * Asked by the router for the ranges of a slot that this module penalizes when the search
 * steps from a candidate into another node.
 */
interface Listener2 {

	void addPenaltyRanges(Candidate state, Attributes otherNode, Slot slot, List result, Context context);
}
