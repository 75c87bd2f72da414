package app.layout.penalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class EventQueueTest {
    private final EventQueue q = new EventQueue();
    private final Candidate a = new Candidate((Attributes) null);
    private final Candidate b = new Candidate((Attributes) null);
    private final Candidate c = new Candidate((Attributes) null);

    /** Min-priority order, ties first in first out, update in place. */
    @Test
    public void pollsByPriorityThenArrival() {
        q.schedule(a, 5);
        q.schedule(b, 2);
        q.schedule(c, 2);
        assertSame(b, q.peek());
        ObjectPair handle = a.heapHandle;
        q.update(a, 1);
        assertSame(handle, a.heapHandle);
        assertSame(a, q.peek());
        assertEquals(1.0, q.priorityOf(a), 0);
        assertSame(a, q.poll());
        assertSame(b, q.poll());
        assertSame(c, q.poll());
        assertTrue(q.isEmpty());
        assertFalse(q.isQueued(a));
    }

    /** Cancel takes one candidate out; clear empties the queue and resets every candidate. */
    @Test
    public void cancelAndClear() {
        q.schedule(a, 3);
        q.schedule(b, 4);
        q.cancel(a);
        assertFalse(q.isQueued(a));
        assertEquals(Collections.singletonList(b), q.entries());
        b.queued = true;
        q.clear();
        assertTrue(q.isEmpty());
        assertNull(b.heapHandle);
        assertFalse(b.queued);
    }

    /** An update takes a fresh arrival, so a candidate raised to a tie comes out last. */
    @Test
    public void updateToATieQueuesLast() {
        q.schedule(a, 1);
        q.schedule(b, 2);
        q.schedule(c, 2);
        q.update(a, 2);
        assertSame(b, q.poll());
        assertSame(c, q.poll());
        assertSame(a, q.poll());
    }
}
