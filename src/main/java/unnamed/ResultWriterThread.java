/*
 * Writes sequencing results to the output file in the order the spectra were submitted, by polling
 * the shared futures map for the next index. It opens or appends to the file and writes the
 * header, parameters and column headers once per run. Each loop iteration finds the entry for
 * resultIndex under the map's lock, then blocks on its result outside the lock. It then removes
 * the entry and notifies to release the scheduler's throttle, and writes one row. The loop ends
 * when the map is empty and the task is finished.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Future;

public final class ResultWriterThread extends Thread
{
    private HashMap futures;
    private DenovoTask task;
    private NovorConfig parameters;

    public ResultWriterThread(NovorConfig parameters, HashMap futures, DenovoTask task) {
        this.futures = futures;
        this.task = task;
        this.parameters = parameters;
    }

    @Override
    public final void run() {
        Log.debug("MS2WriterThread starting");

        int resultIndex = 0;
        ResultWriterBase writer;

        try {
            long startTime = System.nanoTime();
            File outfile = new File(parameters.outputFile);
            FileOutputStream outputStream;
            // An existing file is appended to, so each run adds its own header block after earlier
            // output.
            if (!outfile.exists()) {
                outputStream = new FileOutputStream(outfile);
            } else {
                outputStream = new FileOutputStream(outfile, true);
            }
            writer = new ResultWriter();
            writer.open(outputStream);
            writer.writeHeader();
            writer.writeParameters(parameters, task.spectrumPath);
            writer.writeColumnHeaders();
            long endTime = System.nanoTime();
            task.statistics.addWriteResultFileTime(endTime - startTime);
        } catch (IOException x) {
            Log.info(x.getMessage());
            Log.error(x);
            // Without a writer the scheduler would wait on the pending results forever.
            System.exit(ErrorCodes.status);
            return;
        }

        while (true) {
            Future future;
            synchronized (futures) {
                // finished becomes true only after the pool has drained, so every Future has been
                // put before both conditions can hold.
                if (futures.isEmpty() && task.finished) {
                    break;
                }

                if (futures.isEmpty() || !futures.containsKey(resultIndex)) {
                    if (futures.isEmpty()) { // wait for more futures to arrive
                        try {
                            // The timed wait lets the finished flag be rechecked even if no notify
                            // arrives.
                            futures.wait(100);
                        } catch (InterruptedException x) {
                            break;
                        }
                    } else { // wait for some thread to complete in timely order
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException x) {
                            break;
                        }
                    }
                    continue; // wait up to the next result index while there are futures
                }

                future = (Future) futures.get(resultIndex);
            }

            try {
                // Blocking on the result outside the lock lets the scheduler keep adding entries
                // while a slow task runs.
                SpectrumResult result = (SpectrumResult) future.get();
                synchronized (futures) {
                    futures.remove(resultIndex);
                    // Wakes the scheduler if it is waiting at its maxPending throttle.
                    futures.notify();
                }
                long startTime = System.nanoTime();
                writer.writeResult(resultIndex, result.spectrum, result.result);
                long endTime = System.nanoTime();
                task.statistics.addWriteResultFileTime(endTime - startTime);
                resultIndex++;
            } catch (Exception x) {
                // A failed task or write loses only its own row; the writer goes on with the next.
                x.printStackTrace(System.err);
                // The failed index is still removed and skipped, so later results are not held
                // back waiting for it.
                synchronized (futures) {
                    futures.remove(resultIndex);
                    futures.notify();
                }
                resultIndex++;
            }
        }

        try {
            writer.close();
        } catch (IOException x) {
            x.printStackTrace(System.err);
        }
        Log.debug("MS2WriterThread terminated");
    }
}
