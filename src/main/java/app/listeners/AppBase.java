package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application core: holds the registered event handlers and tells them of the application's
 * life: created, then started, resumed, paused and stopped with its activities, destroyed, and
 * reset.
 */
public class AppBase {

    /** A part of the application that follows its life through these hooks. */
    public abstract static class BaseEventHandler {

        protected abstract void onAppCreated();

        protected abstract void onAppStarted();

        protected abstract void onAppResumed();

        protected abstract void onAppPaused();

        protected abstract void onAppStopped();

        protected abstract void onAppDestroyed();

        protected abstract void onAppReset();
    }

    /**
     * Copy-on-write lets a handler add or remove handlers during a dispatch; each loop sees a
     * snapshot.
     */
    private final List<BaseEventHandler> handlers = new CopyOnWriteArrayList<BaseEventHandler>();

    /** The connection to the app server, set at the start. */
    private UxApiConnection uxApiConnection;

    /**
     * Without an Application no lifecycle callbacks are registered, so only explicit dispatch
     * calls reach the handlers.
     */
    public AppBase() {
    }

    /** Follows the activities of the application: the handlers hear its start, stop and the rest. */
    public AppBase(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int createdCount;
            private int startedCount;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Counts activities that are alive, so onAppDestroyed can wait for the last one.
                createdCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the 0 to 1 step dispatches started. Going from A to B, B starts before A
                // stops (1 to 2 to 1), so there is no stop/start pair.
                if (startedCount++ == 0) {
                    dispatchStarted();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resumed and paused go out for every activity, not once for the application.
                dispatchResumed();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                dispatchPaused();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stopped goes out only when the last started activity stops.
                if (--startedCount == 0) {
                    dispatchStopped();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed goes out only when the last activity goes and is not being recreated
                // for a configuration change. The count drops either way.
                if (--createdCount == 0 && !activity.isChangingConfigurations()) {
                    dispatchDestroyed();
                }
            }
        });
    }

    /** Registers the handler (once) and tells it that the application is created. */
    public void addEventHandler(BaseEventHandler handler) {
        // A handler already registered is ignored. A new one hears onAppCreated at once, even when
        // it is added late.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
            handler.onAppCreated();
        }
    }

    public UxApiConnection getUxApiConnection() {
        return uxApiConnection;
    }

    public void setUxApiConnection(UxApiConnection connection) {
        uxApiConnection = connection;
    }

    public void removeEventHandler(BaseEventHandler handler) {
        handlers.remove(handler);
    }

    public void dispatchStarted() {
        for (BaseEventHandler handler : handlers) {
            handler.onAppStarted();
        }
    }

    public void dispatchResumed() {
        for (BaseEventHandler handler : handlers) {
            handler.onAppResumed();
        }
    }

    public void dispatchPaused() {
        for (BaseEventHandler handler : handlers) {
            handler.onAppPaused();
        }
    }

    public void dispatchStopped() {
        for (BaseEventHandler handler : handlers) {
            handler.onAppStopped();
        }
    }

    public void dispatchDestroyed() {
        for (BaseEventHandler handler : handlers) {
            handler.onAppDestroyed();
        }
    }

    /**
     * Reset has no lifecycle source; it goes out only when this method is called.
     */
    public void dispatchReset() {
        for (BaseEventHandler handler : handlers) {
            handler.onAppReset();
        }
    }
}
