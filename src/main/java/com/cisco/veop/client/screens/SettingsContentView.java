package com.cisco.veop.client.screens;

import android.content.Context;
import android.widget.TextView;

import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.mobily.tv.R;

/** The settings screen's content view, and the model of its content. */
public class SettingsContentView extends ClientContentView {

    /** Shows the settings title; the sections of the settings state come with the screens. */
    public SettingsContentView(Context context, SettingsScreen screen, NavigationBar.ScrollerDescriptor navigationBarDescriptor, SettingsState settingsState) {
        super(context, null);
        TextView title = new TextView(context);
        title.setText(R.string.settings_title);
        addView(title);
    }

    public interface SettingsItem {
    }

    public enum SettingOption implements SettingsItem {
        ACCOUNT_ID, ADULT_FILTER, APPLICATION_VERSION, AUDIO_LANGUAGE, AUX_HOUSEHOLD, CARDS, CLEAR_RECENTLY_WATCHED, DEVICE_ID, DISK_SPACE, DOWNLOAD_OVER_WIFI, DOWNLOAD_QUALITY, HOUSEHOLD_ID, MANAGE_SUBSCRIPTIONS, MY_PROFILE, PARENTAL_CONTROL, PIN_MANAGEMENT, PLAYBACK_QUALITY, PURCHASE_HISTORY, RECOMMENDATIONS, REDEEM_VOUCHER, SUBSCRIPTIONS, SUBTITLE_LANGUAGE, UI_LANGUAGE
    }

    public enum DeviceInfoItem implements SettingsItem {
        DISK_SPACE
    }

    public enum SettingsSection {
        CONTACT, DATA_PRIVACY, DEVICE_MANAGEMENT, HELP, INFORMATION, MY_ACCOUNT, MY_DEVICES, PREFERENCES, SIGNOUT, TERMS_AND_CONDITIONS, UI_LANGUAGE
    }

    /** A value of a setting: a text (e.g. a link) and a flag. */
    public static class SettingValue {
        public String headerText;
        public boolean enabled;

        public void setHeaderText(String value) { this.headerText = value; }

        public void setEnabled(boolean value) { this.enabled = value; }
    }

    /** One section of the settings menu and its items. */
    public static class SettingsState {
        public SettingsSection section;
        public boolean enabled;
        public java.util.Map<String, SettingValue> childSettings;
        public java.util.List<SettingsItem> items = new java.util.ArrayList<>();

        public SettingsState(SettingsSection section) { this.section = section; }

        public void setEnabled(boolean value) { this.enabled = value; }
    }
}
