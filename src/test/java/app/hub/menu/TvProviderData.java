/*
 * Answers queries on the TvContract authority. A channel query returns two fixed channels, and a
 * programme query on channel 1 returns one programme whose times come from static fields the cases
 * set.
 */
package app.hub.menu;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The device's TV channel data for the tests: two channels and, on channel 1, one programme from
 * start to end.
 */
public class TvProviderData extends ContentProvider
{
    /**
     * These are static so a case can move the programme after the provider is registered; each
     * query reads the values current at that moment.
     */
    static long start;
    static long end;

    static void install(long programmeStart, long programmeEnd)
    {
        start = programmeStart;
        end = programmeEnd;
        Robolectric.setupContentProvider(TvProviderData.class, TvContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Row values match the caller's projection by position, and MatrixCursor.addRow rejects a
        // row whose length differs from the column count.
        MatrixCursor cursor = new MatrixCursor(projection);
        if ("channel".equals(uri.getPathSegments().get(0)))
        {
            // With no id after channel, both channels come back; an id of 1 or 2 returns that
            // channel, and any other id gives an empty cursor.
            String id = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
            if (id == null || id.equals("1")) cursor.addRow(new Object[] {1L, "News 24", "1"});
            if (id == null || id.equals("2")) cursor.addRow(new Object[] {2L, "Movies", "2"});
        }
        else if ("1".equals(uri.getQueryParameter("channel")) && Long.parseLong(uri.getQueryParameter("start_time")) < end
                && Long.parseLong(uri.getQueryParameter("end_time")) > start)
        {
            // This row is returned only when the asked window overlaps the programme. For example,
            // start_time now and end_time now plus one, against a programme from a minute ago to
            // an hour ahead, gives this row.
            cursor.addRow(new Object[] {10L, "Evening news", start, end});
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
