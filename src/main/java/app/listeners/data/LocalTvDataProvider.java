/*
 * Reads channels and their current programme from the Android TV content provider and maps each
 * cursor row to the SDK's DmChannel or DmEvent. All three public lookups go through query, which
 * returns null when the provider is missing or refuses access. Each caller therefore treats a null
 * cursor as no data, giving an empty list or a null result. Cursor columns are read by position,
 * so the two column arrays fix the order that toChannel and getEvent rely on.
 */
package app.listeners.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;

import java.util.ArrayList;
import java.util.List;

import app.listeners.AppDataAccess;

/**
 * The device's TV channels and programmes, read from the Android TV provider (TvContract).
 */
public class LocalTvDataProvider implements AppDataAccess.DataProvider {
    /**
     * Order matters: toChannel reads index 0 as the id, 1 as the name and 2 as the display number,
     * and getEvent reads PROGRAM_COLUMNS as id, title, start and end in that order.
     */
    private static final String[] CHANNEL_COLUMNS = {TvContract.Channels._ID, TvContract.Channels.COLUMN_DISPLAY_NAME, TvContract.Channels.COLUMN_DISPLAY_NUMBER};
    private static final String[] PROGRAM_COLUMNS = {TvContract.Programs._ID, TvContract.Programs.COLUMN_TITLE,
            TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS, TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS};

    private final ContentResolver resolver;

    public LocalTvDataProvider(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public List<DmChannel> getChannels() {
        List<DmChannel> channels = new ArrayList<>();
        // A null resource is allowed in try-with-resources, where close is then skipped, and the
        // loop test fails at once, so a device without the provider yields an empty list rather
        // than an exception.
        try (Cursor cursor = query(TvContract.Channels.CONTENT_URI, CHANNEL_COLUMNS)) {
            while (cursor != null && cursor.moveToNext()) {
                channels.add(toChannel(cursor));
            }
        }
        return channels;
    }

    /**
     * The channel of that id, or null when the device has none.
     */
    @Override
    public DmChannel getChannel(Long channelId) {
        if (channelId == null) {
            return null;
        }
        try (Cursor cursor = query(TvContract.buildChannelUri(channelId), CHANNEL_COLUMNS)) {
            return cursor != null && cursor.moveToFirst() ? toChannel(cursor) : null;
        }
    }

    /**
     * The channel's programme on air at time, or null when there is none.
     */
    @Override
    public DmEvent getEvent(DmChannel channel, Long time) {
        if (channel == null || time == null) {
            return null;
        }
        // Asks for programmes overlapping the one-millisecond window from time to time + 1, that
        // is, those on air at that instant. The channel id must parse as a long, as ids taken from
        // the provider's _ID column do.
        Uri uri = TvContract.buildProgramsUriForChannel(Long.parseLong(channel.getId()), time, time + 1);
        try (Cursor cursor = query(uri, PROGRAM_COLUMNS)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            DmEvent event = new DmEvent();
            event.id = cursor.getString(0);
            event.title = cursor.getString(1);
            event.startTime = cursor.getLong(2);
            // The provider stores an end time, so duration is derived: start 1000 and end 4600
            // give 3600 ms. Only the first matching row is used.
            event.duration = cursor.getLong(3) - event.startTime;
            event.setChannelId(channel.getId());
            event.channelName = channel.getName();
            event.channelNumber = channel.getNumber();
            return event;
        }
    }

    /**
     * Returns null instead of throwing when the content URI is unknown or permission is missing,
     * so every caller checks for null.
     */
    private Cursor query(Uri uri, String[] columns) {
        try {
            return resolver.query(uri, columns, null, null, null);
        } catch (IllegalArgumentException | SecurityException e) {
            // No TV provider on this device.
            return null;
        }
    }

    private static DmChannel toChannel(Cursor cursor) {
        DmChannel channel = new DmChannel();
        channel.setId(cursor.getString(0));
        channel.setName(cursor.getString(1));
        String number = cursor.getString(2);
        // Display numbers that are not plain digits, such as "5-1" or null, become 0, while "12"
        // becomes 12.
        channel.setNumber(number != null && number.matches("\\d+") ? Integer.parseInt(number) : 0);
        channel.setIsPlayable(true);
        return channel;
    }
}
