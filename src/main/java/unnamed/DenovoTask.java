/*
 * Runs de novo sequencing on one spectrum file with four concurrent parts. A reader thread fills a
 * bounded SpectrumQueue, the calling thread takes spectra and submits SpectrumTask jobs to a fixed
 * pool, a writer thread drains results in submission order, and a statistics thread reports
 * progress. futures maps a sequential index to each Future; it is the handoff to the writer, and
 * its monitor is also used for throttling. This object's own monitor is signalled on each
 * completed task and when scheduling starts and ends, which is what the statistics thread waits
 * on; finished tells the helper threads to stop.
 */
package unnamed;

import com.fenradex.novor.api.stat.RunStatistics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class DenovoTask
{
    /**
     * Key for the next submitted Future; the writer consumes keys from 0 upward in the same order.
     */
    private int nextIndex;
    private NovorConfig parameters;
    private SpectrumQueue spectrumQueue;
    private HashMap futures;
    private int maxPending;
    private PeptideModel model;
    private InputStream inputStream;
    /**
     * These three fields are package-private because the helper threads read them directly.
     */
    String spectrumPath;
    boolean finished;
    RunStatistics statistics;

    public DenovoTask(String spectrumPath, PeptideModel model, NovorConfig params, RunStatistics statistics) {
        this.spectrumPath = spectrumPath;
        this.model = model;
        parameters = params;

        // Capacity scales with thread count, e.g. 4 threads allow 400 queued spectra;
        // shutdown(false) clears the end-of-input flag before the reader starts.
        spectrumQueue = new SpectrumQueue(parameters.nThreads * 100);
        spectrumQueue.shutdown(false);

        nextIndex = 0;
        futures = new HashMap();

        this.statistics = statistics;

        // Same bound for unwritten results, so neither the queue nor the futures map grows without
        // limit.
        maxPending = parameters.nThreads * 100;
        finished = false;
        inputStream = params.inputStream;
    }

    public final void run() throws IOException, InterruptedException {
        Log.info(String.format("De Novo on '%s'.", spectrumPath));

        // Create a iterator for enumerate all spectra from a spectra file
        SpectrumReader reader = ReaderFactory.forPath(spectrumPath);
        if (reader == null) {
            throw new FormatException("Unrecognized input file format");
        }

        // A stream supplied in the config takes precedence over opening the path.
        if (inputStream != null) {
            reader.open(inputStream, model);
        } else {
            reader.open(new File(spectrumPath), model);
        }

        Thread readerThread = new SpectrumReaderThread(reader, spectrumQueue, this);
        readerThread.setPriority(Thread.MAX_PRIORITY);

        Thread writerThread = new ResultWriterThread(parameters, futures, this);
        writerThread.setPriority(Thread.MAX_PRIORITY);

        Thread statUpdateThread = new StatisticsUpdateThread(statistics, this);

        // Statistics are set before any thread starts so the statistics thread reads a valid start
        // time.
        statistics.setCompletedTask(0);
        statistics.addTotalSpecs(reader.getSpectrumCount());
        statistics.setCurrentTasksNum(reader.getSpectrumCount());
        statistics.setStartTime(System.nanoTime());
        readerThread.start();
        writerThread.start();
        statUpdateThread.start();

        // Blocks until the queue's shutdown ends the take loop and the pool has finished every
        // task.
        scheduleTasks();
        // finished is set only after all futures are in the map and complete; notifyAll then wakes
        // the statistics thread so it sees the flag.
        finished = true;
        synchronized (this) {
            notifyAll();
        }

        readerThread.join();
        writerThread.join();
        statUpdateThread.join();

        Log.info(String.format("De Novo on '%s' finished.", spectrumPath));
    }

    private void scheduleTasks() {
        Log.debug("De Novo scheduler starting");
        // Pool size sets how many spectra are sequenced at once.
        ExecutorService threadPool = Executors.newFixedThreadPool(parameters.nThreads);
        // Releases the statistics thread's initial wait, marking the start of scheduling.
        synchronized (this) {
            notifyAll();
        }
        try {
            while (true) {
                // take returns null after a wake-up with an empty queue, which is skipped; it
                // throws InterruptedException once the reader has shut the queue and it is empty,
                // which is the normal exit.
                Spectrum spectrum = (Spectrum) spectrumQueue.take();
                if (spectrum != null) {
                    SpectrumSet taskData = new SpectrumSet(spectrum, parameters.fragmentIonErrorTol,
                                                           parameters.precursorErrorTol);
                    Future future = threadPool.submit(new SpectrumTask(model, taskData, this));
                    synchronized (futures) {
                        futures.put(nextIndex, future);
                        futures.notify();
                        // With more than maxPending unwritten results the scheduler waits until
                        // the writer removes one and notifies.
                        if (futures.size() > maxPending) {
                            futures.wait();
                        }
                    }
                    nextIndex++;
                }
            }
        } catch (InterruptedException x) {
            // Shutdown plus an unbounded wait lets every submitted task finish before finished is
            // set.
            try {
                threadPool.shutdown();
                threadPool.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
            } catch (InterruptedException t) {
                // Ignore. if the thread is interrupted twice,
                // then the thread-pool will not wait anymore.
            }
        }
        Log.debug("De Novo scheduler terminated");
    }

    /**
     * Called from pool threads in a finally block; each completion wakes the statistics thread as
     * a chance to report.
     */
    public final synchronized void onTaskCompleted() {
        statistics.addCompletedTask(1);
        notifyAll();
    }
}
