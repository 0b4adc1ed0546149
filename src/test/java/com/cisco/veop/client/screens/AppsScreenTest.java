/*
 * Checks the Apps screen reached from the hub menu. A package with a launcher activity is
 * registered in the shadow package manager before the activity starts, so the screen can list it.
 * The test opens Apps by its label, finds the expected swimlanes in the content region, and checks
 * that choosing the app starts an intent for its launcher component.
 */
package com.cisco.veop.client.screens;

import static com.cisco.veop.client.screens.SettingsScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.cisco.veop.client.AppTestRunner;
import com.cisco.veop.client.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.navigation.ContentScreen;
import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;

/** Apps from the hub menu: the apps of tlc://embeddedHubApps by their swimlanes; choosing one starts its launch intent. */
@RunWith(AppTestRunner.class)
public class AppsScreenTest {

    @Test
    public void appsListsTheInstalledAppsAndChoosingOneLaunchesIt() throws Exception {
        // Robolectric's package manager knows only what is added here, so this package is the one
        // the screen can list.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.video";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Video";
        packages.installPackage(info);
        ComponentName main = new ComponentName(info.packageName, "com.example.video.Main");
        // The launcher filter is what makes the activity show as launchable; without it the app
        // would not start from the screen.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The looper is idled so the hub's posted layout work finishes before its menu is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        text(activity.getContentStack().container.getChildAt(0), "Apps").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen opened by the click is taken from the navigator, and its content region is
        // searched for the labels.
        View apps = ((ContentScreen) NavigationBase.getInstance().getNavigator().getCurrentScreen()).getView(ScreenRegion.CONTENT);
        assertNotNull(text(apps, "Featured apps"));
        assertNotNull(text(apps, "Games"));

        text(apps, "Video").performClick();
        // Clicking starts an activity rather than showing one, so the recorded next intent is
        // checked for the main component.
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
