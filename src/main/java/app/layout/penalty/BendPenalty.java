/*
 * Charges a flat bend weight when a bend sits badly against the parent's features. prepare reads
 * the weight and the layout bounds. applyTo records zero and stops when the weight is not positive
 * or the parent has no features. Otherwise it stores those features and hands over to the
 * superclass. penaltyFor reads the stored features, so it needs applyTo to have run for the same
 * parent, and reset clears them.
 */
package app.layout.penalty;

import app.graph.provider.Anchor;
import app.graph.provider.Placement;
import app.table.BitKeyedNode;
import app.model.Feature;
import app.geom.Box;

import java.util.Iterator;
import java.util.List;

class BendPenalty extends Module {

	private static final long key = BitKeyedNode.linkPair(
		-3212280684004758669L,
		2066692851414021357L,
		null).step(133240716999896L);

	private double bendPenalty;
	private boolean enabled;
	private List features;
	private Box area;

	protected void reset() {
		super.reset();
		features = null;
		area = null;
	}

	protected void prepare(Context env) {
		super.prepare(env);
		this.bendPenalty = env.settings().weight().bend();
		// A weight of zero or less switches the module off, so applyTo records 0.0 and leaves the
		// arrays untouched.
		this.enabled = bendPenalty > 0.0;
		this.area = env.layout().bounds();
	}

	void applyTo(Candidate parent, Attributes attrs, Slot[] gates, BendCost[] bends, double[] dispositionPenalties, double[] gatePenalties) {

		if (!enabled) {
			recordPenalty("punish bends in node to edge distance", 0.0, false);
			return;
		}

		this.features = featuresOf(parent.attributes());
		if (features.isEmpty()) {
			recordPenalty("punish bends in node to edge distance", 0.0, false);
			return;
		}

		super.applyTo(parent, attrs, gates, bends, dispositionPenalties, gatePenalties);
	}

	protected double penaltyFor(Candidate parent, Attributes attrs, Slot gate, BendCost bend, double dispositionPenalty) {

		double penalty = 0.0;
		byte kind = bend.kind();
		// Kinds 0 and 4 cost nothing and kind 1 always costs the full weight. Kind 3 tests only
		// anchor reach, while every other kind also tests the bend. One failing feature is enough:
		// the weight is charged once, not per feature.
		if (kind != 4 && kind != 0) {
			if (kind == 1) {
				penalty = bendPenalty;
			}
			else if (kind == 3) {
				Iterator iter = features.iterator();
				while (iter.hasNext()) {
					Feature feature = (Feature) iter.next();
					if (!(!insideArea(feature) && reachesAnchor(parent.slot(), parent.anchor(), feature))) {
						penalty = bendPenalty;
						break;
					}
				}
			}
			else {
				Iterator iter = features.iterator();
				while (iter.hasNext()) {
					Feature feature = (Feature) iter.next();
					if (!(!insideArea(feature) && (reachesAnchor(parent.slot(), parent.anchor(), feature) || violates(bend, feature)))) {
						penalty = bendPenalty;
						break;
					}
				}
			}
		}
		else {
			penalty = 0.0;
		}

		recordCost("punish bends in node to edge distance", penalty, false);
		return penalty;
	}

	private boolean reachesAnchor(Slot parentSlot, Anchor anchor, Feature feature) {
		Slot slot = slotFor(feature, anchor, true);
		// The feature's edge facing the anchor must lie on the parent's side and within the
		// parent's span.
		return beyond(slot, parentSlot, anchor) && parentSlot.contains(slot);
	}

	/**
	 * For TOP and LEFT, beyond means an equal or larger position; for the other anchors it means
	 * an equal or smaller one, both within 1e-6. For example, a reference of 20 and a position of
	 * 20 pass in both directions.
	 */
	private boolean beyond(Slot slot, Slot reference, Anchor anchor) {
		if (anchor == Anchor.TOP || anchor == Anchor.LEFT) {
			return slot.position() > reference.position() - 1e-06;
		}
		return slot.position() < reference.position() + 1e-06;
	}

	private boolean violates(BendCost bend, Feature feature) {
		Anchor anchor = bend.anchor();
		Slot slot = slotFor(feature, anchor, false);
		// A bend past the feature's far edge is clear. Touching that edge counts as a violation.
		// Failing both, the bend's other end is checked against the feature's side for the other
		// anchor.
		if (beyond(bend.slot(), slot, anchor)) {
			return false;
		}
		else {
			if (bend.slot().overlaps(slot, 1e-06)) {
				return true;
			}
		}
		Anchor otherAnchor = bend.otherAnchor();
		Slot otherSlot = slotFor(feature, otherAnchor, false);
		return beyond(bend.otherSlot(), otherSlot, otherAnchor);
	}

	/**
	 * With center true the slot is the feature edge facing the anchor, otherwise the opposite
	 * edge. For example, x=10, y=20, w=30, h=5 under TOP gives span 10..40 at position 20, or at
	 * 25.
	 */
	private Slot slotFor(Feature feature, Anchor anchor, boolean center) {
		Placement placement = router().graph().placementOf(feature);
		if (anchor.equals(Anchor.TOP)) {
			return new Slot(placement.x(), placement.x() + placement.width(), placement.y() + (center ? 0 : placement.height()), true);
		}
		else if (anchor.equals(Anchor.BOTTOM)) {
			return new Slot(placement.x(), placement.x() + placement.width(), placement.y() + (center ? placement.height() : 0), true);
		}
		else if (anchor.equals(Anchor.LEFT)) {
			return new Slot(placement.y(), placement.y() + placement.height(), placement.x() + (center ? 0 : placement.width()), false);
		}
		else {
			return new Slot(placement.y(), placement.y() + placement.height(), placement.x() + (center ? placement.width() : 0), false);
		}
	}

	private boolean insideArea(Feature feature) {
		return encloses(area, feature);
	}

	private boolean encloses(Box box, Feature feature) {
		Box featureBox = router().graph().boxOf(feature);
		// Shrinking by 1e-6 per side lets a feature box equal to the box still count as enclosed
		// despite rounding.
		featureBox = new Box(
			featureBox.x() + 1e-06,
			featureBox.y() + 1e-06,
			featureBox.width() - 2e-06,
			featureBox.height() - 2e-06);
		return box.contains(featureBox);
	}

	private static List featuresOf(Attributes attrs) {
		return (List) attrs.get(PropertyKeys.FEATURES);
	}
}
