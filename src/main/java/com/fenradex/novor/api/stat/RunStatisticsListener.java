package com.fenradex.novor.api.stat;

/** Told of a run's progress, at most every 100 ms, and once more when it is finished. */
public interface RunStatisticsListener {
    void statisticsUpdated(RunStatistics statistics, long startTime, long now, boolean finished);
}
