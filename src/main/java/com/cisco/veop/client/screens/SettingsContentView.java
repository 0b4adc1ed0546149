/*
 * Builds the settings screen as one scrolling column: preference rows, then two consent-document
 * rows, then the household device list, with a loading spinner centred above them. Preference
 * choices and the caption switch send their change through AppSettingsManager with a callback that
 * is handed the views to update. The documents and devices are fetched on a background thread
 * through TaskRunner and built after a post back to the main thread. Header layout, subtitle
 * listener, radio id, dividers and the redraw methods are package-visible for the callbacks and
 * listeners built here.
 */
package com.cisco.veop.client.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.utils.CaptionSettings;
import com.cisco.veop.sf_sdk.utils.LocaleManager;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.ui_configuration.UiConfigTextView;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;
import com.cisco.veop.sf_ui.utils.DocumentManager;
import com.cisco.veop.sf_ui.utils.NavigationStack;
import com.mobily.tv.R;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.widgets.LegalTermsView;
import com.cisco.veop.sf_ui.ui_configuration.ColorScheme;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.json.decode.registry.ContentRepository;
import app.ui.config.parser.UiConfigModel;
import app.listeners.PreferenceStore;

/**
 * The settings screen's view: the preferences (audio, subtitle and UI language, closed captions),
 * the two consent documents and the household's devices. Each change goes to the server; its rows
 * are redrawn after each answer, and the loading view shows while a switch waits for one.
 */
public class SettingsContentView extends ClientContentView {

    /**
     * Marker type that lets SettingsState.items hold both SettingOption and DeviceInfoItem values
     * in one list.
     */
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

    /** A value of a setting: a text (e.g. a link), a flag, and the value itself. */
    public static class SettingValue implements java.io.Serializable {
        public String headerText;
        public boolean enabled;
        /**
         * Written directly by the outer class, as the constructor does for deviceInfo; read only
         * through getValue.
         */
        private String value;

        public void setHeaderText(String value) { this.headerText = value; }

        public void setEnabled(boolean value) { this.enabled = value; }

        public String getValue() { return value; }
    }

    /** One section of the settings menu and its items. */
    public static class SettingsState implements java.io.Serializable {
        public SettingsSection section;
        public boolean enabled;
        /**
         * May be null; nothing here creates it, unlike items, which starts as an empty list.
         */
        public java.util.Map<String, SettingValue> childSettings;
        public java.util.List<SettingsItem> items = new java.util.ArrayList<>();

        public SettingsState(SettingsSection section) { this.section = section; }

        public void setEnabled(boolean value) { this.enabled = value; }
    }

    /** A row of a list (a household device), set apart from the next by its padding. */
    public static class SettingsSeparatorView extends LinearLayout {
        public SettingsSeparatorView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // The padding of 8 above and below is the only thing spacing one device row from the
            // next.
            setPadding(0, 8, 0, 8);
        }
    }

    /** Shows while a change waits for the server's answer. */
    public static class LoadingView extends ProgressBar {
        /**
         * Starts hidden; show and hide only switch visibility, so it stays up until someone calls
         * hide.
         */
        public LoadingView(Context context) {
            super(context);
            setVisibility(GONE);
        }

        public void show() {
            setVisibility(VISIBLE);
        }

        public void hide() {
            setVisibility(GONE);
        }
    }

    /**
     * Preference key under which the constructor reads this device's household id.
     */
    private static final String PREFERENCE_DEVICE_ID = "DEVICE_ID";

    /**
     * The arguments SettingsScreen opens with: the navigation bar's descriptor and the first
     * settings section of the configuration (the preferences when it names none).
     */
    public static List<Serializable> screenArgs() {
        UiConfigModel.ScreenSettings configuration = ConfigurationModels.getInstance().getConfiguration();
        // A null configuration or an empty default list falls back to a new preferences section,
        // so the screen opens with a state either way.
        SettingsState state = configuration != null && !configuration.defaultSettings.isEmpty()
                ? configuration.defaultSettings.get(0) : new SettingsState(SettingsSection.PREFERENCES);
        // The list holds the descriptor first and the state second; each call makes a new
        // descriptor.
        return Arrays.<Serializable>asList(new NavigationBar.ScrollerDescriptor(), state);
    }

    final SettingsState state;
    final NavigationBar.ScrollerDescriptor navigationBarDescriptor;
    /** This device: its id in the household. */
    final SettingValue deviceInfo = new SettingValue();
    final LoadingView loadingView;
    LinearLayout headerLayout;
    LinearLayout audioContainer;
    /** The subtitle choices' listener: the caption switch redraws them through it. */
    SubtitleLanguageClickListener subtitleListener;
    /**
     * Replaced by each showDevices call, so they point at the dividers of the last device list
     * drawn.
     */
    View firstDivider;
    View secondDivider;
    /** The UI language chosen: its radio button's id, or its index in the label form. */
    int checkedRadioId = View.NO_ID;
    int selectedIndex = -1;
    private final LinearLayout content;
    /**
     * Language codes from the settings_languages resource; the same list, in resource order, feeds
     * the audio choices, the subtitle choices and the UI language buttons.
     */
    private final String[] languages;

    public SettingsContentView(Context context, SettingsScreen screen, NavigationBar.ScrollerDescriptor navigationBarDescriptor, SettingsState state) {
        // The context becomes the navigation delegate only when it implements the interface;
        // otherwise null is passed.
        super(context, context instanceof NavigationStack.NavigationDelegate ? (NavigationStack.NavigationDelegate) context : null);
        this.state = state;
        this.navigationBarDescriptor = navigationBarDescriptor;
        this.languages = context.getResources().getStringArray(R.array.settings_languages);
        // Read before the household list loads, so showDevices can compare against it; with no
        // stored id the given default is used.
        deviceInfo.value = PreferenceStore.getInstance().getString(PREFERENCE_DEVICE_ID, "");
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(context);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        // Added after the scroll view, so the spinner draws over the content, centred in this
        // view.
        addView(loadingView, loadingParams);
        // Sections are appended to the column in this order, so preferences come first, then data
        // privacy, then devices.
        setupPreferences(context);
        setupDataPrivacy(context);
        setupHousehold(context);
    }

    private TextView sectionHeader(Context context, int title, SettingsSection section) {
        TextView header = new TextView(context);
        header.setText(ClientDictionary.getString(title));
        header.setTextSize(20);
        // Only the header whose section matches the opening state is marked selected; with a null
        // state none is.
        header.setSelected(state != null && state.section == section);
        content.addView(header);
        return header;
    }

    private static String displayName(String code) {
        Locale locale = new Locale(code);
        // Names the language in its own language: code fr gives français, de gives Deutsch.
        return locale.getDisplayLanguage(locale);
    }

    private void setupPreferences(Context context) {
        sectionHeader(context, R.string.DIC_SETTINGS_PREFERENCES, SettingsSection.PREFERENCES);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(headerLayout);

        audioContainer = new LinearLayout(context);
        audioContainer.setOrientation(LinearLayout.HORIZONTAL);
        TextView audioTitle = new TextView(context);
        audioTitle.setText(ClientDictionary.getString(R.string.DIC_SETTINGS_AUDIO_LANGUAGE));
        audioContainer.addView(audioTitle);
        final UiConfigTextView audioValue = new UiConfigTextView(context);
        String audio = PreferenceStore.getInstance().getSetting(AppSettingsManager.SettingKey.AUDIOLANGUAGE);
        // With no stored audio language the value label is left blank.
        audioValue.setText(audio == null ? "" : displayName(audio));
        audioContainer.addView(audioValue);
        for (final String code : languages) {
            TextView choice = new TextView(context);
            choice.setText(displayName(code));
            choice.setPadding(16, 0, 16, 0);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click itself changes nothing on screen; the callback is handed this
                    // view, the code, the value label and the chosen name for when the server
                    // answers.
                    AppSettingsManager.getInstance().updateSetting(true, AppSettingsManager.SettingKey.AUDIOLANGUAGE, code,
                            new AudioLanguageCallback(SettingsContentView.this, code, audioValue, displayName(code)));
                }
            });
            audioContainer.addView(choice);
        }
        headerLayout.addView(audioContainer);
        // Added after the audio row, so the switch ends the header; showClosedCaptionToggle
        // appends it there again on each redraw.
        showClosedCaptionToggle(context, headerLayout);

        TextView subtitleTitle = new TextView(context);
        subtitleTitle.setText(ClientDictionary.getString(R.string.DIC_SETTINGS_SUBTITLE_LANGUAGE));
        content.addView(subtitleTitle);
        LinearLayout subtitles = new LinearLayout(context);
        subtitles.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(subtitles);
        // The listener built for the choices is handed both the whole content column and this row.
        setupSubtitleLanguages(context, content, subtitles);

        TextView uiTitle = new TextView(context);
        uiTitle.setText(ClientDictionary.getString(R.string.DIC_SETTINGS_UI_LANGUAGE));
        content.addView(uiTitle);
        final RadioGroup group = new RadioGroup(context);
        String current = PreferenceStore.getInstance().getSetting(AppSettingsManager.SettingKey.UILANGUAGE);
        // With no stored UI language, the language in force now is the one to mark.
        current = current == null ? LocaleManager.getCurrentLanguage() : current;
        for (final String code : languages) {
            RadioButton button = new RadioButton(context);
            // Generated ids let the change listener find the checked button with findViewById, and
            // the tag carries its code.
            button.setId(View.generateViewId());
            button.setText(displayName(code));
            button.setTag(code);
            group.addView(button);
            if (code.equals(current)) {
                button.setChecked(true);
                // Remembered so the listener can skip this check when it comes back. If no code
                // matches the current language, no button is checked and the id stays NO_ID.
                checkedRadioId = button.getId();
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // the check restored after a failed change is not a new choice
                if (checkedId == View.NO_ID || checkedId == checkedRadioId) {
                    return;
                }
                // The tag set above gives back the language code of the button just checked.
                String code = (String) radioGroup.findViewById(checkedId).getTag();
                // Besides the code and name, the callback is handed the new button's id and the
                // group.
                AppSettingsManager.getInstance().updateSetting(true, AppSettingsManager.SettingKey.UILANGUAGE, code,
                        new UiLanguageCallback(SettingsContentView.this, code, null, displayName(code), checkedId, radioGroup));
            }
        });
        content.addView(group);
    }

    /** The subtitle choices (off, then each language), the one in force marked. */
    void setupSubtitleLanguages(Context context, ViewGroup container, LinearLayout layout) {
        // Clearing first makes this a redraw: a second call replaces the choices instead of adding
        // to them.
        layout.removeAllViews();
        CaptionSettings captions = CaptionSettings.getInstance();
        // Captions that are off, or on with no language, mark the off choice. Captions on with en
        // mark the en choice.
        String current = captions.isEnabled() && captions.getLanguage() != null ? captions.getLanguage() : "none";
        // The field is reassigned on each call, so it holds the listener of the choices shown now.
        SubtitleLanguageClickListener listener = subtitleListener = new SubtitleLanguageClickListener(this, container, layout);
        addSubtitleChoice(context, layout, "none", ClientDictionary.getString(R.string.DIC_SETTINGS_SUBTITLES_NONE), current, listener);
        for (String code : languages) {
            addSubtitleChoice(context, layout, code, displayName(code), current, listener);
        }
    }

    private static void addSubtitleChoice(Context context, LinearLayout layout, String code, String name, String current,
            View.OnClickListener listener) {
        TextView choice = new TextView(context);
        choice.setText(name);
        // The pair gives the shared listener both the code to apply and the name to show for
        // whichever choice was clicked.
        choice.setTag(new Pair<>(code, name));
        choice.setSelected(code.equals(current));
        choice.setPadding(16, 0, 16, 0);
        choice.setOnClickListener(listener);
        layout.addView(choice);
    }

    /** The closed-caption switch in the header, in the state the captions are in. */
    void showClosedCaptionToggle(Context context, LinearLayout header) {
        // Removing the earlier switch by its tag keeps a single switch in the header when this is
        // called again.
        View old = header.findViewWithTag("captions");
        if (old != null) {
            header.removeView(old);
        }
        final Switch toggle = new Switch(context);
        toggle.setTag("captions");
        toggle.setText(ClientDictionary.getString(R.string.DIC_SETTINGS_CLOSED_CAPTIONS));
        toggle.setChecked(CaptionSettings.getInstance().isEnabled());
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Switch flips its checked state before its click listener runs, so this is the
                // state the user asks for, not the one before the click.
                boolean checked = toggle.isChecked();
                // Nothing here hides the spinner; that is left to the callback, which gets the
                // switch and the state asked for.
                loadingView.show();
                // The flag turns captions on or off while keeping the caption language already
                // set.
                AppSettingsManager.getInstance().updateSetting(checked, AppSettingsManager.SettingKey.SUBTITLESLANGUAGE,
                        CaptionSettings.getInstance().getLanguage(), new SwitchToggleCallback(SettingsContentView.this, toggle, checked));
            }
        });
        header.addView(toggle);
    }

    private void setupDataPrivacy(final Context context) {
        sectionHeader(context, R.string.DIC_SETTINGS_DATA_PRIVACY, SettingsSection.DATA_PRIVACY);
        final LinearLayout first = new LinearLayout(context);
        final LinearLayout second = new LinearLayout(context);
        // Both rows go into the column empty now, so the documents keep their place below the
        // preferences however late they load.
        content.addView(first);
        content.addView(second);
        loadDocuments(new DocumentsTask() {
            @Override
            public void show(List<DocumentManager.Document> documents) {
                // A single document fills only the first row; an empty list leaves both rows
                // empty.
                if (documents.size() > 0) {
                    setupFirstToggle(context, first, documents.get(0));
                }
                if (documents.size() > 1) {
                    setupSecondToggle(context, second, documents.get(1));
                }
            }
        });
    }

    private interface DocumentsTask {
        void show(List<DocumentManager.Document> documents);
    }

    /** Loads the consent documents in the background and hands them on on the main thread. */
    private void loadDocuments(final DocumentsTask task) {
        // The fetch runs off the main thread and the result is posted back, since Android views
        // may only be changed on the main thread.
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                try {
                    final List<DocumentManager.Document> documents = DocumentManager.getInstance().getDocuments();
                    TaskRunner.post(new TaskRunner.Task() {
                        @Override
                        public void execute() {
                            task.show(documents);
                        }
                    });
                } catch (Exception e) {
                    // A failed fetch is only logged and the task never runs, so the rows keep what
                    // they showed before.
                    Logger.ignoreException(e);
                }
            }
        });
    }

    /** The first document's row, redrawn from the server's state of it. */
    void setupFirstToggle(final Context context, final LinearLayout layout, final DocumentManager.Document document) {
        setupToggle(context, layout, document, true);
    }

    /** The second document's row, redrawn from the server's state of it. */
    void setupSecondToggle(final Context context, final LinearLayout layout, final DocumentManager.Document document) {
        setupToggle(context, layout, document, false);
    }

    /**
     * Each call fetches the documents again and looks this one up by id, so the row shows the
     * server's state after a change. If the id is no longer listed, the row is left as it was.
     */
    private void setupToggle(final Context context, final LinearLayout layout, final DocumentManager.Document document, final boolean first) {
        loadDocuments(new DocumentsTask() {
            @Override
            public void show(List<DocumentManager.Document> documents) {
                for (DocumentManager.Document now : documents) {
                    if (now.getId() == document.getId()) {
                        // Clearing before adding turns a repeated call into a redraw instead of a
                        // second switch.
                        layout.removeAllViews();
                        Switch toggle = new Switch(context);
                        toggle.setText(now.title);
                        toggle.setChecked(now.accepted);
                        // a click asks for the other state
                        toggle.setTag(!now.accepted);
                        // The first flag picks which listener class handles the row; either is
                        // handed this view, the freshly fetched document and its row.
                        toggle.setOnClickListener(first ? new ToggleFirstClickListener(SettingsContentView.this, now, layout)
                                : new ToggleSecondClickListener(SettingsContentView.this, now, layout));
                        layout.addView(toggle);
                        // The read link sits right after the switch, in the same row.
                        layout.addView(legalTermsLink(context, now));
                    }
                }
            }
        });
    }

    /** A link that shows the document in the legal terms panel over the settings; the panel's answer closes it. */
    private TextView legalTermsLink(final Context context, final DocumentManager.Document document) {
        TextView read = new TextView(context);
        read.setText(R.string.DIC_LEGAL_READ);
        read.setPadding(24, 0, 24, 0);
        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-element array lets the dismiss listener refer to the panel while the panel
                // is still being constructed.
                final LegalTermsView[] panel = new LegalTermsView[1];
                panel[0] = new LegalTermsView(context, new DocumentManager.DocumentRequest(document.getId()), new ColorScheme(),
                        new LegalTermsView.DismissListener() {
                            @Override
                            public void onDismiss() {
                                removeView(panel[0]);
                            }
                        });
                // The panel covers the whole settings view, over the scroll content, until its
                // dismiss removes it.
                addView(panel[0], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // the panel loads its document once it has its background
                panel[0].setContainerBackground(new android.graphics.drawable.ColorDrawable(ClientUiCommon.colorTheme.getPrimaryColor()));
            }
        });
        return read;
    }

    private void setupHousehold(final Context context) {
        sectionHeader(context, R.string.DIC_SETTINGS_MY_DEVICES, SettingsSection.MY_DEVICES);
        final LinearLayout devices = new LinearLayout(context);
        devices.setOrientation(LinearLayout.VERTICAL);
        content.addView(devices);
        // The device list is fetched off the main thread and drawn only after posting back.
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                try {
                    final List<Map<String, String>> household = ContentRepository.getInstance().getHouseholdDevices();
                    TaskRunner.post(new TaskRunner.Task() {
                        @Override
                        public void execute() {
                            showDevices(context, devices, household);
                        }
                    });
                } catch (Exception e) {
                    Logger.ignoreException(e);
                    // Still on the background thread here; the alert method posts its dialog to
                    // the main thread itself.
                    showHouseholdErrorAlert();
                }
            }
        });
    }

    private void showDevices(Context context, LinearLayout devices, List<Map<String, String>> household) {
        // Clearing first lets a later call replace the whole list, dividers included.
        devices.removeAllViews();
        firstDivider = new View(context);
        // One-pixel lines above the first row and below the last frame the list; with no devices
        // the two lines sit together.
        devices.addView(firstDivider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        for (Map<String, String> device : household) {
            SettingsSeparatorView row = new SettingsSeparatorView(context);
            TextView name = new TextView(context);
            name.setText(device.get("name"));
            row.addView(name);
            UiConfigTextView status = new UiConfigTextView(context);
            status.setText(device.get("status"));
            row.addView(status);
            UiConfigTextView detail = new UiConfigTextView(context);
            // Ids are compared ignoring case, so a stored AB12 marks a device listed as ab12 as
            // this device; other devices get an empty label.
            detail.setText(device.get("id").equalsIgnoreCase(deviceInfo.getValue()) ? ClientDictionary.getString(R.string.DIC_SETTINGS_THIS_DEVICE) : "");
            row.addView(detail);
            Button remove = new Button(context);
            remove.setText(ClientDictionary.getString(R.string.DIC_SETTINGS_REMOVE));
            // The listener is handed the device's id and name, the list, this row and its status
            // and detail labels.
            remove.setOnClickListener(new RemoveDeviceClickListener(this, device.get("id"), devices, row, status, detail, device.get("name")));
            row.addView(remove);
            devices.addView(row);
        }
        secondDivider = new View(context);
        devices.addView(secondDivider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    /** Says that a change could not be made; may be called from any thread. */
    void showHouseholdErrorAlert() {
        // Posting makes the dialog get built on the main thread even when called from the
        // background household fetch.
        TaskRunner.post(new TaskRunner.Task() {
            @Override
            public void execute() {
                new AlertDialog.Builder(getContext()).setMessage(ClientDictionary.getString(R.string.DIC_SETTINGS_HOUSEHOLD_ERROR))
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
