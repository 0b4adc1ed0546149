package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application's stored preferences (the default shared preferences of the application).
 */
public class PreferenceStore {

    private static PreferenceStore instance;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        Context context = AppContext.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The stored string under the key, or defaultValue when none is stored. */
    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
