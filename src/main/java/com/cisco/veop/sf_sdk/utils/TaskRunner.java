package com.cisco.veop.sf_sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on the main (UI) thread or on a background thread.
 */
public final class TaskRunner {

    /** A unit of work handed to the runner. */
    public interface Task {
        void execute();
    }

    private static Handler mainHandler;

    /**
     * Grows threads as needed and reuses idle ones. All are daemon threads named TaskRunner.
     */
    private static final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "TaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    /**
     * Created on first use, under the class lock so only one is made.
     */
    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Runs the task on the main thread, after what is already queued there. */
    public static void post(Task task) {
        // Queued even when called on the main thread, so the task never runs inline.
        mainHandler().post(task::execute);
    }

    /** Runs the task on the main thread after the given delay in milliseconds. */
    public static void postDelayed(Task task, long delayMillis) {
        mainHandler().postDelayed(task::execute, delayMillis);
    }

    /** Runs the task on a background thread. */
    public static void runInBackground(Task task) {
        background.execute(task::execute);
    }
}
