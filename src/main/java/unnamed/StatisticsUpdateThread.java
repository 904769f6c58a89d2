/*
 * Reports run progress from a dedicated thread. It wakes on each notify of the DenovoTask monitor
 * (task completions and the start and end of scheduling). At most once per 100 ms it adds the
 * elapsed interval to the de novo time, recomputes both speeds and notifies listeners. Once
 * finished is set, it records the last interval and sends a final update marked finished.
 */
package unnamed;

import com.fenradex.novor.api.stat.RunStatistics;
import com.fenradex.novor.api.stat.RunStatisticsListener;

import java.util.Iterator;
import java.util.List;

public final class StatisticsUpdateThread extends Thread
{
    private RunStatistics statistics;
    private List listeners;
    private DenovoTask task;
    private int completedCount;
    private long lastReport;
    private long now;
    private long startTime;

    public StatisticsUpdateThread(RunStatistics statistics, DenovoTask task) {
        this.statistics = statistics;
        this.task = task;
        this.completedCount = 0;
        this.listeners = StatisticsListeners.getListeners();
    }

    @Override
    public final void run() {
        Log.debug("StatisticsUpdateThread starting");
        startTime = this.statistics.getStartTime();
        try {
            synchronized (task) {
                // The first wait is released by scheduleTasks when scheduling starts; timing
                // begins only after that.
                task.wait();
            }
        } catch (InterruptedException x) {
            return;
        }

        lastReport = System.nanoTime();
        while (!task.finished) {
            try {
                synchronized (task) {
                    task.wait();
                }
                now = System.nanoTime();
                long elapse = now - lastReport;
                // Update the statistics at most once per 100 milliseconds.

                if (elapse >= 100000000) {
                    statistics.addDenovoTime(elapse);
                    updateSpeed();
                    notifyListeners(false);
                    lastReport = now;
                }
            } catch (InterruptedException x) {
                break;
            }
        }
        now = System.nanoTime();
        // Adds the last partial interval so the de novo time covers the whole run.
        statistics.addDenovoTime(now - lastReport);
        updateSpeed();
        statistics.setFinished(true);
        notifyListeners(true);

        Log.debug("StatisticsUpdateThread terminated");
    }

    private void updateSpeed() {
        completedCount = statistics.getCompletedTask();
        // Speed in tasks per second since the start time, e.g. 500 tasks over 2e9 ns give 250;
        // pure speed uses only the accumulated de novo time.
        double speed = completedCount / (1.0E-9 * (now - startTime));
        statistics.setSpeed(speed);
        speed = completedCount / (1.0E-9 * statistics.getDenovoTime());
        statistics.setPureSpeed(speed);
    }

    private void notifyListeners(boolean finished) {
        Iterator listenerItr = listeners.iterator();
        RunStatisticsListener listener;
        while (listenerItr.hasNext()) {
            listener = (RunStatisticsListener) listenerItr.next();
            // Listeners get the start and current nanoTime values along with the finished flag.
            listener.statisticsUpdated(statistics, startTime, now, finished);
        }
    }

}
