/*
 * Builds the guide screen in its constructor: a strip of seven days from today's midnight, a
 * header list of half-hour slots, and a vertically scrolled table of a fixed column of channel
 * names beside rows of events that scroll sideways in step with the header. The first willAppear
 * loads the guide once, and each day picked on the strip loads again. loadGuide fetches in the
 * background and posts the channels back; loadContent drops an answer whose day is no longer
 * dayStart. dayStart is the state shared by day selection, loading and showChannels, and tapping
 * an event opens the quick action menu over the screen.
 */
package com.cisco.veop.client.widgets.guide.composites.horizontal;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.widgets.ClientContentView;
import com.cisco.veop.client.widgets.guide.composites.common.DayOfWeekAdapter;
import com.cisco.veop.client.widgets.guide.composites.common.DayOfWeekRecyclerView;
import com.cisco.veop.client.widgets.guide.composites.common.GuideTimeSlot;
import com.cisco.veop.client.widgets.guide.composites.common.HorizontalSyncableScrollView;
import com.cisco.veop.client.widgets.guide.composites.common.TimeSlotAdapter;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TaskRunner;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.cisco.veop.sf_ui.utils.NavigationStack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import app.json.decode.registry.ContentRepository;
import app.navigation.ScreenNavigator;
import app.ui.config.parser.OverlayScreen;

/**
 * The horizontal guide (the guide screen's view): the day strip of the week, the time header of
 * the day's half-hour slots with the current one selected, and the channels with their events of
 * the day chosen on the strip (today first) from the server, each event at its time; an event opens the quick action menu.
 */
public class GuideContentView extends ClientContentView {
    /** The hours the screen's width shows, and the half-hour slots of a day. */
    static final int HOURS_SHOWN = 2;
    static final int SLOTS_PER_DAY = 48;
    /**
     * One day in milliseconds: 24 × 3,600,000 = 86,400,000, used as the load window and the clip
     * bound for events.
     */
    static final long DAY = 24L * 3600000L;

    final DayOfWeekRecyclerView days;
    final HorizontalSyncableScrollView header;
    final TimeSlotAdapter timeSlots;
    final LinearLayout names;
    final LinearLayout rows;
    final HorizontalScrollView across;
    final QuickActionMenuView menu;
    private final GuideTimeSlot config;
    /**
     * Midnight of the day shown; set by day selection and compared by loadContent to drop stale
     * answers.
     */
    private Date dayStart;
    /**
     * Makes willAppear load only the first time the screen appears.
     */
    private boolean loaded;

    public GuideContentView(Context context) {
        super(context, context instanceof NavigationStack.NavigationDelegate ? (NavigationStack.NavigationDelegate) context : null);
        config = new GuideTimeSlot(context, ClientUiCommon.getTotalWidth(), HOURS_SHOWN);
        // The current time comes from TimeProvider rather than the system clock, then is cut to
        // local midnight.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(TimeProvider.getInstance().getCurrentTimeMillis());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        dayStart = day.getTime();

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        List<Date> week = new ArrayList<>();
        // The calendar is moved one day at a time, so the list holds seven midnights starting
        // today, for example Monday to Sunday.
        for (int i = 0; i < 7; i++) {
            week.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        days = new DayOfWeekRecyclerView(context) {
            @Override
            public void selectDay(int position) {
                super.selectDay(position);
                // The position must lie within the seven days of week.
                dayStart = week.get(position);
                loadContent(context);
            }
        };
        days.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        days.setAdapter(new DayOfWeekAdapter(week));
        column.addView(days, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        timeSlots = new TimeSlotAdapter(dayStart, config, SLOTS_PER_DAY);
        header = new HorizontalSyncableScrollView(context);
        header.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        header.setAdapter(timeSlots);
        // The start padding equals the width of the names column, so slot 0 lines up with the
        // start of the event rows.
        header.setPaddingRelative(config.getStartOffset(), 0, 0, 0);
        column.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        names = new LinearLayout(context);
        names.setOrientation(LinearLayout.VERTICAL);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // the channels' names stay; their rows scroll with the time header: to its offset at each layout, and it follows theirs
        across = new HorizontalScrollView(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                // After each layout, for example once the rows are rebuilt, the rows are
                // re-aligned to the header's current offset.
                scrollTo(header.computeHorizontalScrollOffset(), 0);
            }

            @Override
            protected void onScrollChanged(int x, int y, int oldX, int oldY) {
                super.onScrollChanged(x, y, oldX, oldY);
                // The header is moved by the difference only, so it ends at x. If the header is at
                // 300 and the rows are scrolled to 420, the header scrolls by 120. Its listener
                // then calls scrollTo with the same value, the difference is 0, and the loop
                // stops.
                header.scrollBy(x - header.computeHorizontalScrollOffset(), 0);
            }
        };
        across.addView(rows);
        header.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Pushes each header scroll to the rows, so dragging either list keeps the two
                // aligned.
                across.scrollTo(header.computeHorizontalScrollOffset(), 0);
            }
        });
        LinearLayout table = new LinearLayout(context);
        // The names column keeps the fixed start-offset width, and the rows take all the width
        // that is left.
        table.addView(names, new LinearLayout.LayoutParams(config.getStartOffset(), LinearLayout.LayoutParams.WRAP_CONTENT));
        table.addView(across, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // Names and rows sit in one vertical ScrollView, so they scroll up and down together; the
        // zero height with weight 1 fills the space below the strip and header.
        ScrollView down = new ScrollView(context);
        down.addView(table);
        column.addView(down, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        menu = new QuickActionMenuView(context, mNavigationDelegate, null, null, false);
        menu.setVisibility(GONE);
        // Added after the column so it draws over it; it stays hidden until an event is tapped.
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Date now = new Date(TimeProvider.getInstance().getCurrentTimeMillis());
        timeSlots.updateSelection(now, header);
        // The header starts at the slot holding the current time, and the rows follow it at their
        // first layout.
        header.scrollToPosition(timeSlots.indexOfTime(now));
    }

    @Override
    public void willAppear(OverlayScreen previousScreen, ScreenNavigator.TransitionType transitionType) {
        super.willAppear(previousScreen, transitionType);
        if (!loaded) {
            loaded = true;
            loadContent(getContext());
        }
    }

    /** Asks the server for the day's channels and events; shows them. */
    @Override
    protected void loadContent(Context context) {
        // The requested day is captured. If the user picks Tuesday while Monday's request runs,
        // Monday's answer no longer equals dayStart and is skipped.
        final Date requested = dayStart;
        loadGuide(requested.getTime(), channels -> {
            if (requested.equals(dayStart)) {
                showChannels(channels);
            }
        });
    }

    /**
     * Asks the server for the channels and their events of the day from start in the background;
     * hands them to show on the main thread.
     */
    public static void loadGuide(final long start, final Consumer<List<DmChannel>> show) {
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                final List<DmChannel> channels;
                try {
                    // The window is [start, start + DAY).
                    channels = ContentRepository.getInstance().getGuide(start, start + DAY);
                } catch (Exception e) {
                    Logger.ignoreException(e);
                    // On failure the exception is only logged and show is never called, so the
                    // screen keeps what it had.
                    return;
                }
                TaskRunner.post(new TaskRunner.Task() {
                    @Override
                    public void execute() {
                        show.accept(channels);
                    }
                });
            }
        });
    }

    /** For each channel its number and name, and a row of its events, each as wide as its time. */
    void showChannels(List<DmChannel> channels) {
        // Clearing both columns lets a new day replace the old rows instead of adding to them.
        names.removeAllViews();
        rows.removeAllViews();
        // A slot is thirty minutes, so a slot width of 240 gives 8 pixels per minute.
        float pixelsPerMinute = (float) config.getSlotWidth() / 30f;
        for (final DmChannel channel : channels) {
            TextView name = new TextView(getContext());
            name.setText(channel.getNumber() + " " + channel.getName());
            name.setSingleLine(true);
            names.addView(name);
            FrameLayout timeline = new FrameLayout(getContext());
            for (final DmEvent event : channel.events.items) {
                // Events are clipped to the day. One running from 23:30 the day before to 00:30 is
                // drawn from midnight for 30 minutes.
                long from = Math.max(event.startTime, dayStart.getTime());
                long to = Math.min(event.getEndTime(), dayStart.getTime() + DAY);
                final TextView cell = new TextView(getContext());
                cell.setText(event.title);
                cell.setSingleLine(true);
                cell.setBackgroundColor(config.getFillColor());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        Math.max(1, Math.round((to - from) / 60000f * pixelsPerMinute) - 2), LayoutParams.WRAP_CONTENT);
                // The offset is the minutes since midnight times pixels per minute, so 20:00 at 8
                // pixels per minute starts at 1200 × 8 = 9600.
                params.setMarginStart(Math.round((from - dayStart.getTime()) / 60000f * pixelsPerMinute));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cell is set on the menu before it is shown, so the results of its
                        // actions refresh this cell.
                        menu.mCell = new HorizontalGuideComposite.GuideCellHolder(cell, event);
                        menu.showEvent(channel, event);
                        menu.show();
                    }
                });
                timeline.addView(cell, params);
            }
            // Each row spans the whole day: 48 slots × 240 = 11,520 pixels at a slot width of 240.
            rows.addView(timeline, new LinearLayout.LayoutParams(SLOTS_PER_DAY * config.getSlotWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
