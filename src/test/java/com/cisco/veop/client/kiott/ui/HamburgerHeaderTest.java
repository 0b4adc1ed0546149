package com.cisco.veop.client.kiott.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cisco.veop.client.ClientUiCommon;
import com.google.android.material.navigation.NavigationView;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HamburgerHeaderTest {

    @Test
    public void headerShowsTheLogoFittedOrATitleWithBack() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents);
        FrameLayout drawer = new FrameLayout(context);
        NavigationView navigation = new NavigationView(context);
        navigation.setId(R.id.navigation_view);
        navigation.inflateHeaderView(R.layout.hamburger_header);
        drawer.addView(navigation);
        View logo = navigation.getHeaderView(0).findViewById(R.id.hamburger_customer_logo);
        View title = navigation.getHeaderView(0).findViewById(R.id.hamburger_title);

        HamburgerHeader header = new HamburgerHeader(drawer, Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        // a 4:1 logo fitted into the header height less an inset on each side, centred
        int height = ClientUiCommon.headerHeightDefault - ClientUiCommon.logoInset * 2;
        assertEquals(height, logo.getLayoutParams().height);
        assertEquals(height * 4, logo.getLayoutParams().width);
        assertEquals(View.VISIBLE, logo.getVisibility());

        List<View> backs = new ArrayList<>();
        header.setTitle("Settings", v -> { backs.add(v); return null; });
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals("Settings", ((TextView) navigation.getHeaderView(0).findViewById(R.id.hamburger_title_text)).getText().toString());
        navigation.getHeaderView(0).findViewById(R.id.hamburger_title_back).performClick();
        assertEquals(1, backs.size());

        header.refreshLogo();
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.GONE, visibilityAfterHeaderWithoutLogo(drawer, logo));
    }

    private static int visibilityAfterHeaderWithoutLogo(View drawer, View logo) {
        new HamburgerHeader(drawer, null);
        return logo.getVisibility();
    }
}
