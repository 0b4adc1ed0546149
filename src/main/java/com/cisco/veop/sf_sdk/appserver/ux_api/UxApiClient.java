/*
 * Wraps the UX API connection that the app supplies at construction, passing synchronous calls
 * straight to it and running load, reload and resolve on a small thread pool that reports each
 * outcome to an optional callback. Resolving first checks whether the action's URL marks it as
 * served locally, and if so hands it to the app's data access instead of the connection. Otherwise
 * it records the action before forwarding it. The static instance slot stays null until
 * setInstance is called.
 */
package com.cisco.veop.sf_sdk.appserver.ux_api;

import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.utils.Logger;
import app.listeners.AppBase;
import app.listeners.AppDataAccess;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UxApiClient extends AppBase.BaseEventHandler {
    private static final String VERSION_KEY = "version";
    private UxApiConnection client = null;
    private DmAction lastAction;

    /**
     * Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor never grows past its two
     * core threads, so at most two tasks run at once and the rest wait in the queue.
     */
    final ExecutorService executor = new ThreadPoolExecutor(2, 4, 2l, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
    private static UxApiClient instance;


    public static UxApiClient getInstance(){
        return instance;
    }

    public static void setInstance(UxApiClient client){
        instance = client;
    }

    public UxApiClient(final AppBase appEventHandler){
        // The connection is fetched once here, and every call on this client shares it.
        client = appEventHandler.getUxApiConnection();
    }

    public int invoke(String path, String jsonInput, String queryString) throws IOException {
        return client.invoke(path, jsonInput, queryString);
    }

    public String fetchInfo() throws Exception {
        return client.fetchInfo();
    }

    public Map<String, String> fetchMap() throws IOException {
        return client.fetchMap();
    }

    /**
     * Loads on the executor and reports the result to the callback.
     * @param platform
     * @param callback
     */
    public void loadAsync(final String platform, final UxApiCallback callback){

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread, so the callback also fires there and not on the
                    // caller's thread; any exception is logged and passed to onError instead of
                    // being thrown.
                    UxScreenResponse info = client.load(platform);

                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } catch (Exception ex) {
                    Logger.ignoreException(ex);
                    if (callback != null) {
                        callback.onError(ex);
                    }
                }
            }
        });

    }

    public String getVersion(){
        String res = null;
        try{
            // Returns null when fetchInfo throws, when its text is not a JSON object, or when the
            // object has no "version" key, because getString throws JSONException for a missing
            // key.
            JSONObject json = new JSONObject(fetchInfo());
            res = json.getString(VERSION_KEY);

        } catch(Exception ex){
            // info unavailable or without a version
        }
        return res;
    }

    /***
     * Async reload
     * @param platform
     * @param callback
     */
    public void reloadAsync(final String platform, final UxApiCallback callback){

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    UxScreenResponse info = client.reload(platform);

                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } catch (Exception ex) {
                    Logger.ignoreException(ex);
                    if (callback != null) {
                        callback.onError(ex);
                    }
                }
            }
        });

    }

    /**
     * Returns the last action {@link DmAction} that was sent to the resolve.
     * @return
     */
    public DmAction getLastAction() {
        return lastAction;
    }

    public UxScreenResponse resolve(DmAction action, RequestLogger logger) throws IOException {

        if(action != null && action.getUrl() != null) {
            if (action.getUrl().startsWith("tlc://") || action.getUrl().contains("locallyServed=true")) {
                // served locally
                return AppDataAccess.getInstance().resolveLocally(action);
            }
        }

        // Stores the result of deepCopy rather than the caller's reference. A null action is
        // recorded as null and is still forwarded to the connection.
        lastAction = action == null ? null : action.deepCopy();

        return client.resolve(action, logger);
    }

    public void resolveAsync(final DmAction action,final RequestLogger logger, final UxApiCallback callback){
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Goes through resolve, so local serving and the lastAction update apply to
                    // asynchronous calls too.
                    UxScreenResponse info = resolve(action, logger);

                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } catch (Exception ex) {
                    Logger.ignoreException(ex);
                    if (callback != null) {
                        callback.onError(ex);
                    }
                }
            }
        });
    }

    /**
     * All of the lifecycle hooks are empty, so app lifecycle events do not affect the client or
     * its executor.
     */
    @Override
    protected void onAppCreated() {

    }

    @Override
    protected void onAppStarted() {

    }

    @Override
    protected void onAppResumed() {

    }

    @Override
    protected void onAppPaused() {

    }

    @Override
    protected void onAppStopped() {

    }

    @Override
    protected void onAppDestroyed() {

    }

    @Override
    protected void onAppReset() {

    }
}
