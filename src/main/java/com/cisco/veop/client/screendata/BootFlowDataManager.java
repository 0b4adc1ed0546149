package com.cisco.veop.client.screendata;

import android.content.Context;
import android.content.SharedPreferences;

import com.cisco.veop.client.transition.BootFlowTransition;
import com.google.gson.Gson;

import java.util.EnumMap;
import java.util.Map;

import app.listeners.AppContext;

/**
 * The boot flow's data: the state of each boot step and objects cached for the steps across
 * starts (stored as JSON in the application's preferences). HomebaseStatusCache keeps the
 * server status here.
 */
public class BootFlowDataManager {
    private static final String PREFERENCES = "boot_flow_cache";
    private static BootFlowDataManager instance;

    /** A boot step's state; a step is active while the boot flow runs it. */
    public static class StepState {
        boolean active;

        public boolean isActive() {
            return active;
        }
    }

    /**
     * EnumMap keeps the steps in enum order. Every access goes through the synchronized
     * getStepState.
     */
    private final Map<BootFlowTransition.Step, StepState> steps = new EnumMap<>(BootFlowTransition.Step.class);
    private final Gson gson = new Gson();

    public static synchronized BootFlowDataManager getInstance() {
        if (instance == null) {
            instance = new BootFlowDataManager();
        }
        return instance;
    }

    /**
     * Created on first request, so callers never get null and all of them share the same StepState
     * for a step. The states live only in memory, unlike the cached objects.
     */
    public synchronized StepState getStepState(BootFlowTransition.Step step) {
        StepState state = steps.get(step);
        if (state == null) {
            state = new StepState();
            steps.put(step, state);
        }
        return state;
    }

    /** The object cached under the key, or null. */
    public Object loadCachedObject(String key, Class<?> type) {
        String json = preferences().getString(key, null);
        // A missing key gives null. Gson rebuilds the object as the given type, so the type must
        // match what was saved under that key.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void saveCachedObject(String key, Object object) {
        // Stored as JSON text and written asynchronously by apply.
        preferences().edit().putString(key, gson.toJson(object)).apply();
    }

    private static SharedPreferences preferences() {
        // Looked up through the application context on each call instead of being kept.
        return AppContext.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
