/*
 * Bounded FIFO handoff between the reader thread and the scheduler, guarded by the monitor of
 * items. The producer side lives in SpectrumReaderThread, which locks items directly and checks
 * capacity; take removes from the head. shutdown(true) makes take throw InterruptedException once
 * the list is empty, which is how the consumer learns input has ended.
 */
package unnamed;

import java.util.LinkedList;

public final class SpectrumQueue
{
    LinkedList items;
    int capacity;
    private boolean shutdownRequested;

    public SpectrumQueue(int capacity) {
        this.capacity = capacity;
        items = new LinkedList();
        shutdownRequested = false;
    }

    public final Object take() throws InterruptedException {
        synchronized (items) {
            // On an empty list take waits once; if it is still empty after waking, it returns null
            // and callers skip it.
            if (items.size() <= 0) {
                if (shutdownRequested) {
                    throw new InterruptedException("Queue shutdown");
                }
                items.wait();
            }
            if (items.size() > 0) {
                Object object = items.removeFirst();
                // Wakes the producer if it is waiting on a full queue.
                items.notifyAll();
                return object;
            }
            return null;
        }
    }

    /**
     * A consumer blocked in wait wakes, finds the list empty and returns null; its next call then
     * throws because the flag is set.
     */
    public final void shutdown(boolean requested) {
        shutdownRequested = requested;
        synchronized (items) {
            items.notifyAll();
        }
    }
}
