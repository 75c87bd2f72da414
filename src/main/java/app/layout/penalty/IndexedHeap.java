package app.layout.penalty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Binary min-heap of key/value handles ordered by a comparator on the keys. Every handle knows its
 * position, so it can be removed or re-keyed in place; the array grows past its first capacity.
 */
class IndexedHeap {
    private final Comparator comparator;
    private ObjectPair[] items;
    private int size;

    IndexedHeap(int capacity, Comparator comparator) {
        this.comparator = comparator;
        this.items = new ObjectPair[Math.max(1, capacity)];
    }

    boolean isEmpty() {
        return size == 0;
    }

    /** Adds the value under the key and returns its handle (first = key, second = value). */
    ObjectPair insert(Object key, Object value) {
        if (size == items.length) {
            ObjectPair[] grown = new ObjectPair[items.length * 2];
            System.arraycopy(items, 0, grown, 0, size);
            items = grown;
        }
        ObjectPair handle = new ObjectPair(key, value);
        place(handle, size++);
        siftUp(handle.index);
        return handle;
    }

    /** The handle with the smallest key, or null when the heap is empty. */
    ObjectPair top() {
        return size == 0 ? null : items[0];
    }

    /** Gives the handle a new key and restores the order; the handle stays the same object. */
    void update(ObjectPair handle, Object key) {
        handle.first = key;
        siftUp(handle.index);
        siftDown(handle.index);
    }

    /** Removes the handle; a handle that is not in this heap is ignored. */
    void remove(ObjectPair handle) {
        int i = handle.index;
        if (i < 0 || i >= size || items[i] != handle) {
            return;
        }
        ObjectPair last = items[--size];
        items[size] = null;
        handle.index = -1;
        if (last != handle) {
            place(last, i);
            siftUp(i);
            siftDown(last.index);
        }
    }

    /** The values of all handles, in heap order. */
    List values() {
        List result = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            result.add(items[i].second);
        }
        return result;
    }

    void clear() {
        for (int i = 0; i < size; i++) {
            items[i].index = -1;
            items[i] = null;
        }
        size = 0;
    }

    private void place(ObjectPair handle, int i) {
        items[i] = handle;
        handle.index = i;
    }

    private void siftUp(int i) {
        ObjectPair handle = items[i];
        while (i > 0) {
            int parent = (i - 1) / 2;
            if (comparator.compare(handle.first, items[parent].first) >= 0) {
                break;
            }
            place(items[parent], i);
            i = parent;
        }
        place(handle, i);
    }

    private void siftDown(int i) {
        ObjectPair handle = items[i];
        while (true) {
            int child = 2 * i + 1;
            if (child >= size) {
                break;
            }
            if (child + 1 < size && comparator.compare(items[child + 1].first, items[child].first) < 0) {
                child++;
            }
            if (comparator.compare(items[child].first, handle.first) >= 0) {
                break;
            }
            place(items[child], i);
            i = child;
        }
        place(handle, i);
    }
}
