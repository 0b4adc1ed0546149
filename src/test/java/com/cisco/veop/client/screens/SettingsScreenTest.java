package com.cisco.veop.client.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.widgets.LegalTermsView;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiConnection;
import com.cisco.veop.sf_sdk.utils.CaptionSettings;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.utils.AppSettingsManager;
import com.mobily.tv.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.json.decode.registry.ContentRepository;
import app.listeners.PreferenceStore;
import app.navigation.ContentScreen;
import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;
import appserver.LocalAppServer;

/** Settings opened from the home screen: its rows, the changes each makes on the server, the household. */
@RunWith(AppTestRunner.class)
public class SettingsScreenTest {
    private MainActivity activity;
    private SettingsContentView settings;
    private ContentRepository server;

    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static List<View> all(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static TextView text(View root, String text) {
        for (View view : all(root, TextView.class)) {
            if (text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    @Before
    public void openSettingsFromTheHome() throws Exception {
        LocalAppServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putString("DEVICE_ID", "dev-3").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server = ContentRepository.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup hub = (ViewGroup) activity.getContentStack().container.getChildAt(0);
        text(hub, "Settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContentScreen top = (ContentScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen();
        settings = (SettingsContentView) top.getView(ScreenRegion.CONTENT);
        await(() -> all(settings, SettingsContentView.SettingsSeparatorView.class).size() > 0 && all(settings, Switch.class).size() == 3);
    }

    @After
    public void reachTheServerAgain() {
        ContentRepository.setInstance(server);
        Locale.setDefault(Locale.US);
    }

    private void unreachableServer() {
        ContentRepository.setInstance(new ContentRepository(new UxApiConnection("http://localhost:1"), "android"));
    }

    @Test
    public void aConsentDocumentReadsInTheLegalTermsPanelAndItsAnswerClosesIt() throws Exception {
        ViewGroup row = (ViewGroup) text(settings, "Terms of use").getParent();
        row.getChildAt(1).performClick();
        LegalTermsView panel = (LegalTermsView) settings.getChildAt(settings.getChildCount() - 1);
        await(() -> text(panel, "OK") != null && ((ViewGroup) panel).getChildAt(panel.getChildCount() - 1).getVisibility() == View.GONE);
        assertTrue(text(panel, "Terms and conditions") != null);
        text(panel, "OK").performClick();
        assertFalse(all(settings, LegalTermsView.class).contains(panel));
    }

    @Test
    public void settingsShowItsSectionsAndRows() {
        // the screen opens with the first settings section of the configuration
        assertEquals(ConfigurationModels.getInstance().getConfiguration().defaultSettings.get(0).section, settings.state.section);
        for (String row : new String[] {"Preferences", "Audio language", "Subtitles", "Off", "App language", "Data privacy", "Terms of use",
                "Privacy policy", "My devices", "Closed captions"}) {
            assertTrue(row, text(settings, row) != null);
        }
        assertEquals(4, all(settings, RadioButton.class).size());
    }

    @Test
    public void languagesChangeOnTheServerAndAFailedChangeKeepsTheOldOne() throws Exception {
        TextView audio = (TextView) settings.audioContainer.getChildAt(1);
        text(settings.audioContainer, "français").performClick();
        await(() -> "français".equals(audio.getText().toString()));
        assertEquals("fr", PreferenceStore.getInstance().getSetting(AppSettingsManager.SettingKey.AUDIOLANGUAGE));

        RadioGroup group = (RadioGroup) all(settings, RadioGroup.class).get(0);
        RadioButton french = (RadioButton) group.findViewWithTag("fr");
        french.setChecked(true);
        await(() -> "fr".equals(Locale.getDefault().getLanguage()));
        assertEquals(french.getId(), settings.checkedRadioId);

        View subtitles = (View) text(settings, "Off").getParent();
        text(subtitles, "Deutsch").performClick();
        await(() -> "de".equals(CaptionSettings.getInstance().getLanguage()));
        assertTrue(CaptionSettings.getInstance().isEnabled());
        text(subtitles, "Off").performClick();
        await(() -> !CaptionSettings.getInstance().isEnabled());

        unreachableServer();
        ((RadioButton) group.findViewWithTag("de")).setChecked(true);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && french.isChecked());
        assertEquals("fr", PreferenceStore.getInstance().getSetting(AppSettingsManager.SettingKey.UILANGUAGE));
        text(settings.audioContainer, "English").performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("français", audio.getText().toString());
    }

    @Test
    public void captionSwitchAndTheTwoConsentsToggleOnTheServer() throws Exception {
        Switch captions = (Switch) settings.headerLayout.findViewWithTag("captions");
        boolean before = captions.isChecked();
        captions.performClick();
        assertEquals(View.VISIBLE, settings.loadingView.getVisibility());
        await(() -> settings.loadingView.getVisibility() == View.GONE);
        assertEquals(!before, captions.isChecked());

        for (String title : new String[] {"Terms of use", "Privacy policy"}) {
            Switch consent = (Switch) text(settings, title);
            boolean accepted = consent.isChecked();
            consent.performClick();
            await(() -> text(settings, title) != consent);
            assertEquals(!accepted, ((Switch) text(settings, title)).isChecked());
        }

        unreachableServer();
        captions.performClick();
        await(() -> settings.loadingView.getVisibility() == View.GONE);
        assertEquals(!before, captions.isChecked());
    }

    @Test
    public void aHouseholdDeviceIsRemovedAfterTheConfirmAndRemovingThisDeviceReloadsThePreferences() throws Exception {
        List<View> rows = all(settings, SettingsContentView.SettingsSeparatorView.class);
        LinearLayout row = (LinearLayout) rows.get(0);
        String name = ((TextView) row.getChildAt(0)).getText().toString();
        row.getChildAt(3).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains(name));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows.size(), all(settings, SettingsContentView.SettingsSeparatorView.class).size());

        row.getChildAt(3).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows.size() - 1, all(settings, SettingsContentView.SettingsSeparatorView.class).size());
        assertNull(text(settings, name));

        PreferenceStore.getInstance().saveSetting(activity, AppSettingsManager.SettingKey.AUDIOLANGUAGE, "ar");
        TextView thisDevice = text(settings, "This device");
        ((ViewGroup) thisDevice.getParent()).getChildAt(3).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PreferenceStore.getInstance().getSetting(AppSettingsManager.SettingKey.AUDIOLANGUAGE));
        assertFalse(thisDevice.getParent() == null);
    }
}
