/*
 * Wraps a fixed-size thread pool that queues runnables; getInstance hands out one shared pool,
 * while create makes a separate pool on every call.
 */
package com.calvera.baselibrary.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 固定线程数的任务池
 */
public final class TaskExecutor {

    private final ExecutorService executor;

    private TaskExecutor(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    /**
     * Set once by the synchronized getInstance, so a later thread count is ignored: getInstance(2)
     * after getInstance(4) still returns the four-thread pool.
     */
    private static TaskExecutor instance;

    /**
     * The shared pool, made with the thread count of the first call.
     */
    public static synchronized TaskExecutor getInstance(int threads) {
        if (instance == null) {
            instance = new TaskExecutor(threads);
        }
        return instance;
    }

    public static TaskExecutor create(int threads) {
        return new TaskExecutor(threads);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
