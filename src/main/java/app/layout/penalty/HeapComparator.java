package app.layout.penalty;

import java.util.Comparator;

/**
 * Orders the HeapEntry keys of an EventQueue by priority, then by sequence, so equal priorities
 * leave first in, first out.
 */
class HeapComparator implements Comparator {
    /** Created for the given queue; it never calls back into it. */
    HeapComparator(EventQueue queue) {
    }

    public int compare(Object o1, Object o2) {
        HeapEntry e1 = (HeapEntry) o1;
        HeapEntry e2 = (HeapEntry) o2;
        if (e1.priority != e2.priority) {
            return e1.priority < e2.priority ? -1 : 1;
        }
        return e1.sequence < e2.sequence ? -1 : e1.sequence == e2.sequence ? 0 : 1;
    }
}
