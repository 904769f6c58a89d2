package com.fenradex.novor.api.stat;

/**
 * The counters and times of a run. Times are in nanoseconds, speeds in spectra per second. The
 * total is -1 per input read from a stream, whose spectra are not counted ahead.
 */
public final class RunStatistics {
    private int totalSpecs;
    private int currentTasksNum;
    private int completedTask;
    private long startTime;
    private long loadSpecFileTime;
    private long writeResultFileTime;
    private long denovoTime;
    private double speed;
    private double pureSpeed;
    private boolean finished;

    public synchronized void addTotalSpecs(int count) { totalSpecs += count; }
    public synchronized void setCurrentTasksNum(int count) { currentTasksNum = count; }
    public synchronized int getCurrentTasksNum() { return currentTasksNum; }
    public synchronized void setCompletedTask(int count) { completedTask = count; }
    public synchronized void addCompletedTask(int count) { completedTask += count; }
    public synchronized int getCompletedTask() { return completedTask; }
    public synchronized void setStartTime(long time) { startTime = time; }
    public synchronized long getStartTime() { return startTime; }
    public synchronized void addLoadSpecFileTime(long time) { loadSpecFileTime += time; }
    public synchronized void addWriteResultFileTime(long time) { writeResultFileTime += time; }
    public synchronized void addDenovoTime(long time) { denovoTime += time; }
    public synchronized long getDenovoTime() { return denovoTime; }
    public synchronized void setSpeed(double value) { speed = value; }
    public synchronized double getSpeed() { return speed; }
    public synchronized void setPureSpeed(double value) { pureSpeed = value; }
    public synchronized void setFinished(boolean value) { finished = value; }
}
