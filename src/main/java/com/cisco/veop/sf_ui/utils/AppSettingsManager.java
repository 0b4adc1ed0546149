package com.cisco.veop.sf_ui.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.json.decode.registry.ContentRepository;
import app.listeners.AppContext;

/**
 * Changes the user's settings on the server off the main thread (languages, subtitles, switches,
 * the two consent documents); the callback hears on that background thread. A subtitle change the
 * server took is staged and written to the stored preferences by apply().
 */
public class AppSettingsManager {
    public enum SettingKey {
        AUDIOLANGUAGE,
        SUBTITLESLANGUAGE,
        UILANGUAGE,
        RECOMMENDATIONS
    }

    public interface SettingsCallback {
        void onSuccess();

        void onError(Exception e);
    }

    private interface Request {
        void send() throws Exception;
    }

    private static final String CAPTIONS_ENABLED = "PREFERENCE_CLOSED_CAPTIONS_ENABLED";
    private static final String CAPTIONS_LANGUAGE = "PREFERNCE_CLOSEDCAPTION_LANGUAGE";

    private static AppSettingsManager instance;

    /** The subtitle state the server took last, not yet written to the preferences. */
    private Boolean stagedEnabled;
    private String stagedLanguage;

    public static synchronized AppSettingsManager getInstance() {
        if (instance == null) {
            instance = new AppSettingsManager();
        }
        return instance;
    }

    /** Sets the key to the value (enabled false sends none: subtitles off). */
    public void updateSetting(final boolean enabled, final SettingKey key, final String value, final SettingsCallback callback) {
        run(callback, () -> {
            // A disabled setting sends null as the value, whatever value was passed.
            ContentRepository.getInstance().updateSetting(key.name(), enabled ? value : null);
            // Reached only if the request did not throw, so a failed change stages nothing.
            if (key == SettingKey.SUBTITLESLANGUAGE) {
                // Here this is the manager, not the lambda, so this block shares apply()'s lock.
                synchronized (this) {
                    stagedEnabled = enabled;
                    // Turning subtitles off keeps the last staged language: enable "fr", apply,
                    // then disable, and the next apply writes false with "fr" again.
                    stagedLanguage = enabled ? value : stagedLanguage;
                }
            }
        });
    }

    /** Accepts or withdraws the first consent document. */
    public void toggleFirst(int documentId, boolean accepted, SettingsCallback callback) {
        run(callback, () -> ContentRepository.getInstance().setDocumentAccepted(documentId, accepted));
    }

    /** Accepts or withdraws the second consent document. */
    public void toggleSecond(int documentId, boolean accepted, SettingsCallback callback) {
        run(callback, () -> ContentRepository.getInstance().setDocumentAccepted(documentId, accepted));
    }

    /** Writes the staged subtitle state to the stored preferences. */
    public synchronized void apply() {
        if (stagedEnabled == null) {
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit();
        editor.putBoolean(CAPTIONS_ENABLED, stagedEnabled);
        // With no language ever staged, the stored language is left as it was.
        if (stagedLanguage != null) {
            editor.putString(CAPTIONS_LANGUAGE, stagedLanguage);
        }
        editor.apply();
        // Only the enabled flag is cleared; the language stays staged for a later disable.
        stagedEnabled = null;
    }

    private void run(final SettingsCallback callback, final Request request) {
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                try {
                    request.send();
                } catch (Exception e) {
                    // The callback is called unchecked and must not be null; both outcomes arrive
                    // on the background thread.
                    callback.onError(e);
                    return;
                }
                // Outside the try, so an exception thrown by onSuccess is not reported as onError.
                callback.onSuccess();
            }
        });
    }
}
