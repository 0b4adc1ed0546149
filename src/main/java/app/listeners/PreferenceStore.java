package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cisco.veop.sf_sdk.utils.LocaleManager;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;

import com.cisco.veop.client.widgets.NavigationBar;

/**
 * The application's stored preferences (the default shared preferences of the application).
 */
public class PreferenceStore {

    /**
     * Made on the first getInstance call; the method is synchronized, so two threads racing there
     * still get one shared instance.
     */
    private static PreferenceStore instance;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Looked up on every call, so AppContext must already hold a context. The file
     * "<package>_preferences" in private mode is the one the app's default shared preferences use,
     * so values written here and there are the same values.
     */
    private SharedPreferences preferences() {
        Context context = AppContext.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The stored string under the key, or defaultValue when none is stored. */
    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /** The stored setting, or null when none is stored. */
    public String getSetting(AppSettingsManager.SettingKey key) {
        // Settings are stored under the enum constant's name, so renaming a constant leaves its
        // stored value unread.
        return preferences().getString(key.name(), null);
    }

    /**
     * Stores the setting; returns the user agent for the UI language now stored, which the HTTP
     * requests are to carry.
     */
    public String saveSetting(Context context, AppSettingsManager.SettingKey key, String value) {
        // commit writes before it returns, so the UI language read next already sees a value just
        // stored under UILANGUAGE. Example: package p, Android 11 and stored language "en" give
        // "TVClient/p (Linux; Android 11; en)". With no stored language, the locale manager's
        // current language takes its place.
        preferences().edit().putString(key.name(), value).commit();
        String language = getSetting(AppSettingsManager.SettingKey.UILANGUAGE);
        return "TVClient/" + context.getPackageName() + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + (language == null ? LocaleManager.getCurrentLanguage() : language) + ")";
    }

    /** The settings stored on this device are dropped: they are read again from their defaults. */
    public void reload() {
        // One editor and one commit, so all setting keys are removed together; keys outside
        // SettingKey stay.
        SharedPreferences.Editor editor = preferences().edit();
        for (AppSettingsManager.SettingKey key : AppSettingsManager.SettingKey.values()) {
            editor.remove(key.name());
        }
        editor.commit();
    }

    /** Applies the stored UI language: the app's locale follows it. */
    public void refresh(Context context) {
        // With no stored language, the locale is left as it is.
        String language = getSetting(AppSettingsManager.SettingKey.UILANGUAGE);
        if (language != null) {
            LocaleManager.setLanguage(language);
        }
    }

    /** Whether the device is in kids mode (the stored "kidsMode" flag). */
    public boolean isKidsModeEnabled(Context context) {
        // False while the flag has never been stored.
        return preferences().getBoolean("kidsMode", false);
    }

    /** Whether the menu item is the stored kids profile ("kidsProfile", its section's name). */
    public boolean isKidsProfile(NavigationBar.CrumbtrailText item) {
        // False for a null item or section, and while no kids profile is stored, since a section's
        // name is never null.
        return item != null && item.section != null && item.section.name().equals(getString("kidsProfile", null));
    }
}
