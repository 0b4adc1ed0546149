/*
 * Lazily creates and hands out two shared executors: a scheduled pool of two threads and a worker
 * pool sized from the CPU count whose queue runs the newest task first.
 */
package com.cisco.veop.client.widgets.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final Integer CORE_POOL_SIZE = CPU_COUNT;
    private static final Integer MAX_POOL_SIZE = CPU_COUNT * 2;
    private static final Integer SCHEDULED_POOL_SIZE = 2;
    private static ScheduledExecutorService scheduledExecutor;
    private static ThreadPoolExecutor workerExecutor;

    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newScheduledThreadPool(SCHEDULED_POOL_SIZE);
        }
        return scheduledExecutor;
    }

    public static ThreadPoolExecutor getWorkerExecutor() {
        if (workerExecutor == null) {
            // Threads above the core count stop after one idle minute; on 4 cores, for example,
            // the core size is 4 and the maximum 8.
            workerExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.MINUTES, new LifoQueue());
        }
        return workerExecutor;
    }

    /**
     * Turns the deque into a stack: offer pushes to the head and workers take from the head, so if
     * A, B and C are waiting, C runs first.
     */
    private static class LifoQueue<T> extends LinkedBlockingDeque<T> {

        @Override
        public boolean offer(T e) {
            return super.offerFirst(e);
        }

        @Override
        public T remove() {
            return super.removeFirst();
        }
    }
}
