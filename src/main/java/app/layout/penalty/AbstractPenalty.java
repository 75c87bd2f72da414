package app.layout.penalty;

import java.util.List;

/**
 * Base of the penalty modules that are attached to a context and judge candidates as a whole:
 * besides the per-slot batch they offer a per-candidate penalty and can add conflict candidates.
 */
abstract class AbstractPenalty extends Module {

	protected void attachTo(Context context) {
	}

	protected void detachFrom(Context context) {
	}

	protected void unlink(Context context) {
	}

	/** The penalty of a whole candidate; summed by the router with the other modules' costs. */
	protected double penaltyFor(Candidate candidate) {
		return 0.0;
	}

	/** Adds candidates that conflict with this module's rule to out. */
	protected void collectConflicts(List out) {
	}

	/** This module's batch: runs computePenalty once per slot, in order, and adds into out. */
	void applyTo(Candidate parent, Attributes attrs, Slot[] slots, BendCost[] costs, double[] out, double[] bounds) {
		applyCornerCheck(parent, attrs, slots, costs, out, bounds);
	}

	void applyCornerCheck(Candidate parent, Attributes attrs, Slot[] slots, BendCost[] costs, double[] out, double[] bounds) {
		for (int i = 0; i < slots.length; i++) {
			out[i] += computePenalty(parent, attrs, slots[i], costs[i], bounds[i]);
		}
	}

	protected double computePenalty(Candidate parent, Attributes attrs, Slot slot, BendCost cost, double bound) {
		return 0.0;
	}
}
