/*
 * Wraps a RunnableScheduledFuture so it carries the name of the thread that created the wrapper.
 * Every other method forwards to the wrapped future.
 */
package com.dorbebex.updater.upsdk.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class NamedScheduledFuture<T> implements RunnableScheduledFuture<T> {
    private RunnableScheduledFuture<T> future;
    /**
     * Captured at construction, so it names the creating thread; later calls to run from another
     * thread do not change it.
     */
    private String threadName = Thread.currentThread().getName();

    public NamedScheduledFuture(RunnableScheduledFuture<T> future) {
        this.future = future;
    }

    /**
     * Delegating compareTo keeps delay ordering identical to the wrapped task's when this wrapper
     * sits in a delay queue.
     */
    public int compareTo(Delayed delayed) {
        return this.future.compareTo(delayed);
    }

    public String getThreadName() {
        return this.threadName;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    /**
     * equals and hashCode both use the wrapped future, so they stay consistent with each other.
     */
    public boolean equals(Object obj) {
        return this.future.equals(obj);
    }

    public T get() throws ExecutionException, InterruptedException {
        return this.future.get();
    }

    public T get(long timeout, TimeUnit timeUnit) throws ExecutionException, InterruptedException, TimeoutException {
        return this.future.get(timeout, timeUnit);
    }

    public long getDelay(TimeUnit timeUnit) {
        return this.future.getDelay(timeUnit);
    }

    public int hashCode() {
        return this.future.hashCode();
    }

    public boolean isCancelled() {
        return this.future.isCancelled();
    }

    public boolean isDone() {
        return this.future.isDone();
    }

    public boolean isPeriodic() {
        return this.future.isPeriodic();
    }

    public void run() {
        this.future.run();
    }
}
