package app.layout.penalty;

/**
 * Heap key of a scheduled candidate: its priority and the sequence number that breaks ties.
 */
class HeapEntry {
    final double priority;
    final int sequence;
    final Object extra;

    HeapEntry(double priority, int sequence, Object extra) {
        this.priority = priority;
        this.sequence = sequence;
        this.extra = extra;
    }
}
