package com.cisco.veop.sf_sdk.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main (UI) thread, now or after a delay. */
public class TaskRunner {
    public interface Task {
        void execute();
    }

    public static void post(Task task) {
        new Handler(Looper.getMainLooper()).post(task::execute);
    }

    public static void postDelayed(Task task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task::execute, delayMs);
    }
}
