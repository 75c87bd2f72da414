package app.layout.penalty;

import java.util.Iterator;
import java.util.List;

class EventQueue {
    private static final double EPSILON = 1e-6;
    private static final int CAPACITY = 4096;

    /**
     * Every insert and update takes a fresh sequence number for its heap entry.
     */
    private IndexedHeap heap = new IndexedHeap(CAPACITY, new HeapComparator(this));
    private int sequence;

    public EventQueue() {}

    /** Schedule a candidate state. */
    public void schedule(Candidate state, double priority) {
        HeapEntry payload = new HeapEntry(priority, sequence++, null);
        state.heapHandle = heap.insert(payload, state);
    }

    public boolean isEmpty() {
        return heap.isEmpty();
    }

    /** Check if this candidate is queued. */
    public boolean isQueued(Candidate state) {
        // The handle is set by schedule and cleared by cancel, poll and clear.
        return state.heapHandle != null;
    }

    /** Remove this candidate from the heap and clear its handle. */
    public void cancel(Candidate state) {
        // The candidate must be queued. A null handle is passed straight to the heap.
        heap.remove(state.heapHandle);
        state.heapHandle = null;
    }

    /** Remove and return the candidate at the top of the heap. */
    public Candidate poll() {
        ObjectPair min = heap.top();
        heap.remove(min);
        Candidate state = (Candidate) min.second;
        state.heapHandle = null;
        return state;
    }

    /**
     * Unlike poll, this leaves the entry and its handle in place.
     */
    public Candidate peek() {
        ObjectPair min = heap.top();
        return (Candidate) min.second;
    }

    /** Change the priority of a queued candidate. */
    public void update(Candidate state, double priority) {
        // The candidate must be queued. The entry is replaced with a new sequence number.
        HeapEntry payload = new HeapEntry(priority, sequence++, null);
        heap.update(state.heapHandle, payload);
    }

    /** Clear all candidates from the queue. */
    public void clear() {
        // Handles are cleared before the heap is emptied, because the candidates are read from the
        // heap itself.
        Iterator it = entries().iterator();
        while (it.hasNext()) {
            Candidate state = (Candidate) it.next();
            state.heapHandle = null;
            state.setQueued(false);
        }
        heap.clear();
    }

    /** Return the priority key of this candidate's entry. */
    public double priorityOf(Candidate state) {
        // Valid only while the candidate is queued.
        return ((HeapEntry) state.heapHandle.first).priority;
    }

    public void reset() {
        clear();
    }

    /** Return all values in the queue. */
    public List entries() {
        return heap.values();
    }
}
