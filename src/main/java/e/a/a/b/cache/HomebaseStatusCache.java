/*
 * Extends the proximity utility for the homebase server so that it only runs when the homebase
 * cache is enabled in config and a homebase exists, and it reads the port from config. Lifecycle
 * callbacks reach the parent only while that check holds. During the standalone boot step,
 * homebase lookups are served from, and written back to, an object cached through the boot flow
 * data manager. Listeners hear a regained homebase at once, but hear a loss only after a
 * ten-second delay, and only if the state then differs from the last one sent.
 */
package e.a.a.b.cache;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.json.decode.registry.RefAppServerProximityUtils;
import app.json.decode.registry.ServerList.ServerInfo;

public class HomebaseStatusCache extends RefAppServerProximityUtils {

    private static final String TAG = "q";
    public static final String STATUS_CACHE_KEY = "PREFERNCE_CACHE_OBJECT_STANDALONE_HOMEBASE_STATUS";
    /**
     * Delay in milliseconds before a lost homebase is checked again and reported.
     */
    private static final long TIMEOUT_MS = 10000;
    /**
     * Last validity value passed to listeners. It starts from the inherited proximity flag, so the
     * first delayed check compares against it.
     */
    private boolean pendingState = proximityValid;

    @Override
    protected void onPause() {
        if (!isSupported()) {
            return;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!isSupported()) {
            return;
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        if (!isSupported()) {
            return;
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (!isSupported()) {
            return;
        }
        super.onStop();
    }

    @Override
    public boolean isSupported() {
        return AppConfig.homebaseCacheEnabled && hasHomeBase();
    }

    @Override
    public ServerInfo findHomeBase() {
        com.cisco.veop.client.screendata.BootFlowDataManager.StepState standaloneStep = com.cisco.veop.client.screendata.BootFlowDataManager.getInstance().getStepState(com.cisco.veop.client.transition.BootFlowTransition.Step.BOOT_FLOW_STEP_STANDALONE);
        // While the standalone step is active, a cached status is used and kept up to date
        if (standaloneStep != null && standaloneStep.isActive()) {
            ServerInfo cachedStatus = (ServerInfo) com.cisco.veop.client.screendata.BootFlowDataManager.getInstance().loadCachedObject(STATUS_CACHE_KEY, ServerInfo.class);
            if (cachedStatus != null) {
                return cachedStatus;
            }
        }
        // This is reached outside the standalone step or when nothing is cached; only a non-null
        // result found during that step is saved for later lookups.
        ServerInfo status = super.findHomeBase();
        if (standaloneStep != null && standaloneStep.isActive() && status != null) {
            com.cisco.veop.client.screendata.BootFlowDataManager.getInstance().saveCachedObject(STATUS_CACHE_KEY, status);
        }
        return status;
    }

    @Override
    protected int getPort() {
        return AppConfig.homebasePort;
    }

    @Override
    protected void notifyListeners(final boolean valid) {
        // Every change is tracked with host and port before the branch, including losses that are
        // never passed on.
        Analytics.trackProximityChange(host, port, valid);
        if (valid) {
            pendingState = valid;
            super.notifyListeners(valid);
        } else {
            // A lost homebase is reported only after a delay, with the state current at that time
            TaskRunner.postDelayed(new TaskRunner.Task() {
                @Override
                public void execute() {
                    synchronized (HomebaseStatusCache.this) {
                        // Example: a loss is reported at time zero with pendingState true. If
                        // proximity is still invalid ten seconds later, listeners get false; if it
                        // came back in between, both values are true and nothing is sent.
                        if (pendingState != proximityValid) {
                            pendingState = proximityValid;
                            HomebaseStatusCache.super.notifyListeners(pendingState);
                        }
                    }
                }
            }, TIMEOUT_MS);
        }
    }

}
