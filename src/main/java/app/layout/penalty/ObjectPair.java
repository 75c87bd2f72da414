package app.layout.penalty;

/**
 * A key and a value; as a handle of an IndexedHeap it also keeps its position in the heap.
 */
class ObjectPair {
    Object first;
    Object second;
    int index = -1;

    ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
