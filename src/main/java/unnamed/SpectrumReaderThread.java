/*
 * Producer thread that pulls spectra from a SpectrumReader into the SpectrumQueue, blocking while
 * the queue is full and adding read time to the statistics. When the reader is exhausted or the
 * thread is interrupted, it prints any reader error, closes the reader and shuts the queue down,
 * which ends the scheduler's take loop.
 */
package unnamed;

public final class SpectrumReaderThread extends Thread
{
    private SpectrumReader reader;
    private SpectrumQueue queue;
    private DenovoTask task;

    public SpectrumReaderThread(SpectrumReader reader, SpectrumQueue queue, DenovoTask task) {
        this.reader = reader;
        this.queue = queue;
        this.task = task;
    }

    @Override
    public final void run() {
        Log.debug("MS2ReaderThread starting");

        boolean hasNext;

        long startTime = System.nanoTime();
        // The first hasNext parses the first scan, so its time is counted separately before the
        // loop.
        hasNext = reader.hasNext();
        long endTime = System.nanoTime();
        task.statistics.addLoadSpecFileTime(endTime - startTime);

        while (hasNext) {
            Spectrum spectrum;

            startTime = System.nanoTime();
            spectrum = (Spectrum) reader.next();
            // hasNext is fetched before enqueueing, so the timed span covers reading only and
            // excludes waiting on a full queue.
            hasNext = reader.hasNext();
            endTime = System.nanoTime();
            try {
                // wait while the queue is full, then append
                synchronized (queue.items) {
                    // Waits when capacity is reached; each take notifies after removing an item.
                    if (queue.items.size() >= queue.capacity) {
                        queue.items.wait();
                    }
                    queue.items.addLast(spectrum);
                    queue.items.notifyAll();
                }
            } catch (InterruptedException ie) {
                break; // interrupted
            }
            task.statistics.addLoadSpecFileTime(endTime - startTime);

        }

        String errorMessage = reader.getErrorMessage();
        if (errorMessage != null) {
            System.out.println(errorMessage);
        }
        reader.close();
        // take throws only on an empty queue, so spectra still queued at shutdown are drained
        // before the scheduler stops.
        queue.shutdown(true);
        Log.debug("MS2ReaderThread terminated");
    }

}
