package app.layout.penalty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners of one routing context and the candidate groups of its edges. Adding a listener
 * twice keeps one entry; removing an absent one does nothing.
 */
class ListenerRegistry {
	private final List listeners = new ArrayList();
	private final List rangeListeners = new ArrayList();
	private final Map groups = new HashMap();

	void addListener(Listener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	void addListener(Listener2 listener) {
		if (!rangeListeners.contains(listener)) {
			rangeListeners.add(listener);
		}
	}

	void removeListener(Listener2 listener) {
		rangeListeners.remove(listener);
	}

	void register(Listener listener) {
		addListener(listener);
	}

	void unregister(Listener listener) {
		removeListener(listener);
	}

	/** Hands a new candidate to every listener, in the order they were added. */
	void fire(Candidate candidate, Context context, byte phase) {
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++) {
			((Listener) all[i]).filter(candidate, context, phase);
		}
	}

	/** Collects the penalized ranges of a slot from every range listener. */
	List penaltyRanges(Candidate state, Attributes otherNode, Slot slot, Context context) {
		List result = new ArrayList();
		for (int i = 0; i < rangeListeners.size(); i++) {
			((Listener2) rangeListeners.get(i)).addPenaltyRanges(state, otherNode, slot, result, context);
		}
		return result;
	}

	PortGroup getGroup(Object edge) {
		return (PortGroup) groups.get(edge);
	}

	void setGroup(Object edge, PortGroup group) {
		groups.put(edge, group);
	}
}
