/*
 * Builds a kids home screen: a column with the profile's name, a row of channels, a row of events,
 * and a quick action menu laid over them that is hidden at first. One click listener serves both
 * rows: a channel fills the events row with only that channel's events, and an event opens the
 * menu for the channel whose id matches. loadRows fills both rows once the guide arrives, so
 * createContentView must create both adapters before it calls loadRows.
 */
package com.cisco.veop.client.screens;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.client.widgets.guide.composites.horizontal.GuideContentView;
import com.cisco.veop.client.widgets.guide.composites.horizontal.QuickActionMenuView;
import com.cisco.veop.client.widgets.kids.adapters.HorizontalChannelsRecyclerAdapter;
import com.cisco.veop.client.widgets.kids.adapters.HorizontalEventsRecyclerAdapter;
import com.cisco.veop.client.widgets.kids.adapters.RecyclerViewBaseAdapter;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.TimeProvider;

import app.navigation.ContentScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen of a kids profile; its argument is the profile's menu item. Under the profile's
 * name, the kids rows from the guide of the next 24 hours: its channels (their logos), and the
 * events (their images) of every channel or of the channel chosen in the first row; an event opens
 * the guide's quick action menu.
 */
public class KidsScreen extends ContentScreen
{
    /**
     * The profile's crumbtrail text, shown as the title.
     */
    private final NavigationBar.CrumbtrailText profile;
    HorizontalChannelsRecyclerAdapter channels;
    HorizontalEventsRecyclerAdapter events;

    public KidsScreen(List<Object> args)
    {
        // The first argument, or null when there are none; a first argument of another type fails
        // the cast.
        profile = args.size() > 0 ? (NavigationBar.CrumbtrailText) args.get(0) : null;
    }

    @Override
    protected View createContentView(Context context)
    {
        ClientContentView view = new ClientContentView(context, null);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        view.addView(column);
        TextView title = new TextView(context);
        // With no profile, the title text is null.
        title.setText(profile == null ? null : profile.toString());
        column.addView(title);

        // Built once and reused for every event click; it stays GONE until an event shows it.
        final QuickActionMenuView menu = new QuickActionMenuView(context, null, null, null, false);
        menu.setVisibility(View.GONE);
        RecyclerViewBaseAdapter.ItemClickListener listener = new RecyclerViewBaseAdapter.ItemClickListener()
        {
            @Override
            public void onClick(View item)
            {
                if (item.getTag() instanceof DmChannel)
                {
                    // Clears the adapter's list directly, then adds the chosen channel's events,
                    // so the row shows only that channel.
                    events.events.clear();
                    events.addEvents(((DmChannel) item.getTag()).events.items);
                    return;
                }
                // Any tag that is not a channel is taken as an event, and a tag of another type
                // fails the cast. Each channel whose id equals the event's channel id shows the
                // menu, so a repeated id shows it once per match.
                for (DmChannel channel : channels.channels)
                {
                    if (channel.id.equals(((DmEvent) item.getTag()).channelId))
                    {
                        menu.showEvent(channel, (DmEvent) item.getTag());
                        menu.show();
                    }
                }
            }
        };
        channels = new HorizontalChannelsRecyclerAdapter(context, null, listener, 0);
        channels.setItemLayout(ClientUiCommon.contentTray1By1ChildWidth, ClientUiCommon.contentTray1By1ChildHeight, ClientUiCommon.dialogRadius);
        events = new HorizontalEventsRecyclerAdapter(context, null, listener, 0);
        events.setItemLayout(ClientUiCommon.contentTray16By9ChildWidth, ClientUiCommon.contentTray16By9ChildHeight, ClientUiCommon.dialogRadius);
        // Gives both adapters the same horizontal row, added in order: channels first, then events
        // beneath.
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[] { channels, events })
        {
            RecyclerView row = new RecyclerView(context);
            row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            row.setAdapter(adapter);
            column.addView(row);
        }
        // Added to the content view after the column, not inside it, so the full-size menu lies
        // over the rows.
        view.addView(menu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Runs after both adapters exist, because the guide callback fills them.
        loadRows();
        return view;
    }

    /** Asks the server for the guide from now on (as the guide screen does); fills the rows. */
    private void loadRows()
    {
        // The callback receives the guide's channels. The events row gets every channel's events
        // in channel order; for example, channels with 3 and 2 events give 5 events, the first
        // channel's three first.
        GuideContentView.loadGuide(TimeProvider.getInstance().getCurrentTimeMillis(), guide -> {
            List<DmEvent> all = new ArrayList<>();
            for (DmChannel channel : guide)
            {
                all.addAll(channel.events.items);
            }
            channels.addChannels(guide);
            events.addEvents(all);
        });
    }
}
