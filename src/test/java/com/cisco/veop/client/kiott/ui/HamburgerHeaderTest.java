/*
 * Checks the navigation drawer header in its two states. By default the header shows the logo,
 * sized to the header height, and hides the title. A HamburgerHeader built on the drawer switches
 * the header to title mode: setTitle shows a text and a back button wired to a callback, and
 * refreshLogo brings the logo back.
 */
package com.cisco.veop.client.kiott.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class HamburgerHeaderTest {

    @Test
    public void theDrawerIsHeadedByTheLogoFittedOrATitleWithBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        View header = navigation.getHeaderView(0);
        View logo = header.findViewById(R.id.hamburger_customer_logo);
        View title = header.findViewById(R.id.hamburger_title);
        // the 120x32 logo fitted into the header height less an inset on each side
        int height = ClientUiCommon.headerHeightDefault - ClientUiCommon.logoInset * 2;
        // With a header height of 40 and an inset of 4 the logo is 32 high; the width check below
        // then gives round(32 * 120 / 32f) = 120.
        assertEquals(height, logo.getLayoutParams().height);
        assertEquals(Math.round(height * 120 / 32f), logo.getLayoutParams().width);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.GONE, title.getVisibility());

        ViewGroup drawer = (ViewGroup) navigation.getParent();
        // Building a titled header hides the logo at once, before any title is set, and both
        // assertions act on the same header views.
        HamburgerHeader titled = new HamburgerHeader(drawer, null);
        assertEquals(View.GONE, logo.getVisibility());
        List<View> backs = new ArrayList<>();
        // The back callback returns a value, so the lambda returns null; each back press records
        // the clicked view.
        titled.setTitle("Settings", v -> { backs.add(v); return null; });
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Settings", ((TextView) header.findViewById(R.id.hamburger_title_text)).getText().toString());
        header.findViewById(R.id.hamburger_title_back).performClick();
        // One click gives exactly one callback.
        assertEquals(1, backs.size());
        titled.refreshLogo();
        assertEquals(View.GONE, title.getVisibility());
    }
}
