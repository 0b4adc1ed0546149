package com.cisco.veop.client.hub.swimlane;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.MainActivity;
import com.cisco.veop.client.screens.MainHubContentView;
import com.cisco.veop.client.screens.MainHubScreen2;
import com.mobily.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.cisco.veop.client.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NavigationBase;
import app.navigation.ScreenRegion;
import appserver.LocalAppServer;

@RunWith(AppTestRunner.class)
public class HomeScreenSwimlanesTest {

    @Test
    public void theHomeScreenShowsItsConfiguredSwimlanesAndSeeAllOpensOne() throws Exception {
        LocalAppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHubContentView hub = (MainHubContentView) activity.getContentStack().container.getChildAt(0);
        RecyclerView swimlanes = (RecyclerView) hub.getChildAt(1);
        for (int i = 0; i < 500 && swimlanes.getAdapter().getItemCount() < 6; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        swimlanes.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        swimlanes.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < swimlanes.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) swimlanes.getChildAt(i);
            rows.add(((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getText() + " "
                    + ((RecyclerView) row.findViewById(R.id.swimlane_content_list)).getAdapter().getItemCount());
        }
        // the home menu item's configured sections: the root classification's children, then "for you" and the news on air
        assertEquals(List.of("Movies 3", "Series 1", "Documentaries 1", "Channels 2", "DIC_FOR_YOU 7", "DIC_ON_AIR 1"), rows);

        ((ViewGroup) ((ViewGroup) swimlanes.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainHubScreen2 seeAll = (MainHubScreen2) NavigationBase.getInstance().getNavigator().getCurrentScreen();
        assertEquals("Home", seeAll.getDescriptor().crumbtrailText);
        ViewGroup content = (ViewGroup) seeAll.getView(ScreenRegion.CONTENT);
        assertEquals("Series", ((TextView) content.getChildAt(1)).getText().toString());
        RecyclerView items = (RecyclerView) content.getChildAt(2);
        for (int i = 0; i < 500 && items.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, items.getAdapter().getItemCount());
    }
}
