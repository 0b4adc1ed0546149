package com.cisco.veop.client;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' runner: Robolectric's, and after each test it ends every activity that the test
 * started (through its controller: pause, stop, destroy) and waits until the work that the test
 * started in the background has finished and its answers on the main looper have run, so that
 * nothing of one test runs in the next.
 */
public class AppTestRunner extends RobolectricTestRunner
{
    /** How long the main looper and the background threads must stay quiet, in milliseconds. */
    private static final long QUIET_MILLIS = 150;
    /** The longest wait for background work, in milliseconds. */
    private static final long WAIT_MILLIS = 10000;
    /** The program's background threads (TaskRunner, coroutines, HTTP, images) and the server replacement's. */
    private static final String[] WORKER_NAMES = {"TaskRunner", "DefaultDispatcher", "OkHttp", "local-app-server", "glide", "Picasso", "pool-"};

    public AppTestRunner(Class<?> testClass) throws InitializationError
    {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass()
    {
        return Lifecycle.class;
    }

    /** Runs in the test's sandbox, on its main thread. */
    public static class Lifecycle extends DefaultTestLifecycle implements Application.ActivityLifecycleCallbacks
    {
        private final List<Activity> started = new ArrayList<>();

        @Override
        public void prepareTest(Object test)
        {
            super.prepareTest(test);
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void afterTest(Method method)
        {
            for (Activity activity : started)
            {
                ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(activity), "controller");
                if (controller != null && !activity.isDestroyed())
                {
                    controller.close();
                }
            }
            started.clear();
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(this);
            settle();
            super.afterTest(method);
        }

        /** Runs the main looper until it and the background threads have been quiet for a while. */
        private static void settle()
        {
            long deadline = System.currentTimeMillis() + WAIT_MILLIS;
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() - quietSince < QUIET_MILLIS && System.currentTimeMillis() < deadline)
            {
                boolean work = !shadowOf(Looper.getMainLooper()).isIdle() || backgroundBusy();
                ShadowLooper.idleMainLooper();
                if (work)
                {
                    quietSince = System.currentTimeMillis();
                }
                try
                {
                    Thread.sleep(5);
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            if (System.currentTimeMillis() >= deadline)
            {
                System.out.println("AppTestRunner: work still running after " + WAIT_MILLIS + " ms");
            }
        }

        private static boolean backgroundBusy()
        {
            for (Thread thread : Thread.getAllStackTraces().keySet())
            {
                if (thread.getState() == Thread.State.RUNNABLE && thread != Thread.currentThread())
                {
                    for (String name : WORKER_NAMES)
                    {
                        if (thread.getName().startsWith(name))
                        {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            started.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityStopped(Activity activity)
        {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
        }
    }
}
