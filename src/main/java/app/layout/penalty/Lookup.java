package app.layout.penalty;

import app.geom.Box;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The obstacle regions near one edge's route, in two sets chosen by a flag: the regions that
 * matter for straight steps (true) and those that matter for every step (false).
 */
class Lookup {
	private final List straightRegions = new ArrayList();
	private final List allRegions = new ArrayList();

	void addRegion(Box region, boolean straight) {
		(straight ? straightRegions : allRegions).add(region);
	}

	Collection getRegions(boolean straight) {
		return straight ? straightRegions : allRegions;
	}

	/**
	 * The area a step from one cell into the other crosses at the slot: the slot's range, across
	 * from the centre of the first cell to the centre of the second.
	 */
	Area getArea(Attributes from, Attributes to, Slot slot, boolean straight) {
		double a;
		double b;
		if (slot.isVertical()) {
			a = (from.getMinX() + from.getMaxX()) / 2;
			b = (to.getMinX() + to.getMaxX()) / 2;
			return new Area(new Box(Math.min(a, b), slot.getRange().getMin(), Math.abs(b - a), slot.getRange().getLength()), straight);
		}
		a = (from.getMinY() + from.getMaxY()) / 2;
		b = (to.getMinY() + to.getMaxY()) / 2;
		return new Area(new Box(slot.getRange().getMin(), Math.min(a, b), slot.getRange().getLength(), Math.abs(b - a)), straight);
	}

	/** The regions of the area's set that meet the area. */
	List getRegionsIn(Area area) {
		List result = new ArrayList();
		Collection regions = getRegions(area.straight);
		for (java.util.Iterator it = regions.iterator(); it.hasNext();) {
			Box region = (Box) it.next();
			if (region.intersects(area.box)) {
				result.add(region);
			}
		}
		return result;
	}

	/** A box together with the region set it is checked against. */
	static class Area {
		final Box box;
		final boolean straight;

		Area(Box box, boolean straight) {
			this.box = box;
			this.straight = straight;
		}
	}
}
