/*
 * Wraps a Runnable and records the name of the thread that constructed it, not the one that later
 * runs it.
 */
package com.dorbebex.updater.upsdk.concurrent;

public class NamedRunnable implements Runnable {
    static final String SEPARATOR = " -->";
    private Runnable runnable;
    private String threadName;

    NamedRunnable(Runnable runnable) {
        this.threadName = Thread.currentThread().getName();
        this.runnable = runnable;
    }

    public String getThreadName() {
        return this.threadName;
    }

    public void run() {
        runnable.run();
    }
}
