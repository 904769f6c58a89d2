/*
 * Process-wide registry of RunStatisticsListener objects; the copy-on-write list lets listeners be
 * added while the statistics thread iterates. getListeners returns the live list.
 */
package unnamed;

import com.fenradex.novor.api.stat.RunStatisticsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatisticsListeners
{
    private static List listeners = new CopyOnWriteArrayList();

    public static void addListener(RunStatisticsListener listener) {
        listeners.add(listener);
    }

    public static List getListeners() {
        return listeners;
    }
}
