/*
 * Stores navigation frames for one session in a SQLite database whose name comes from the given
 * tag, in a single table with one row per frame tag. saveFrame writes a frame with the current
 * time and the current persistence setting, replacing any row with the same tag. It also remembers
 * that setting in memory so updateState can re-encode state with it. Frames are read back by tag
 * or by recency, and removeFrame and clear delete rows. Every database failure is logged and
 * swallowed, so callers get 0, null or no change instead of an exception.
 */
package com.cisco.veop.sf_ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import platform.core.data.storage.sqlite.helper.DatabaseProvider;
import platform.core.data.storage.sqlite.helper.SessionDatabase;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.TimeProvider;
import com.cisco.veop.sf_ui.utils.NavigationFrames.Frame;
import com.cisco.veop.sf_ui.utils.NavigationFrames.FrameStore;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationSessionStore extends SessionDatabase implements FrameStore {
    /**
     * Filled in with the constructor's tag, so each tag gets its own database name; tag "main"
     * gives navigation_session_main.
     */
    private static final String SESSION_DB_NAME_FORMAT = "navigation_session_%s";
    private static final int SESSION_MODE_NONE = 0;
    /**
     * A single table; every query reaches it through tables.get(0).
     */
    private final List<String> tables = Arrays.asList("t_session_frames");
    private final List<Pair<String, String>> projection = Arrays.asList(FrameCodec.PROJECTION);
    private static final int DB_VERSION = 1;

    /**
     * c_tag is UNIQUE, so with CONFLICT_REPLACE in saveFrame a tag has at most one row, and saving
     * the tag again overwrites that row.
     */
    private final List<String> columnDefinitions = Arrays.asList(
            "c_time INTEGER DEFAULT 0, " +
                    "c_mode INTEGER DEFAULT 0, " +
                    "c_tag TEXT UNIQUE NOT NULL, " +
                    "c_class TEXT DEFAULT '', " +
                    "c_params BLOB DEFAULT NULL, " +
                    "c_state BLOB DEFAULT NULL"
    );

    private boolean persistEnabled = false;

    /**
     * Maps a tag to the persistEnabled value in force when this instance last saved that tag. It
     * starts empty, so rows kept from an earlier session have no entry here.
     */
    private final Map<String, Boolean> persistedFlags = new HashMap<>();

    public NavigationSessionStore(Context context, String tag) {
        super(new DatabaseProvider(context), String.format(SESSION_DB_NAME_FORMAT, tag), DB_VERSION);
        // A new session drops the frames saved without persistence (c_mode=1) and keeps the rest.
        clearTransientFrames();
    }

    private void clearTransientFrames() {
        // A failing DELETE is logged and ignored, so construction carries on with whatever rows
        // remain.
        String sql = "DELETE FROM " + tables.get(0) + " WHERE c_mode=1";
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
    }

    @Override
    protected List<Pair<String, String>> getProjection() {
        return projection;
    }

    @Override
    protected List<String> getColumnDefinitions() {
        return columnDefinitions;
    }

    @Override
    protected List<String> getIndexes() {
        return null;
    }

    @Override
    protected List<String> getTriggers() {
        return null;
    }

    @Override
    public void release() {
        close();
    }

    @Override
    protected List<String> getTables() {
        return tables;
    }

    @Override
    public int count() {
        String sql = "SELECT COUNT(*) FROM " + tables.get(0);
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = database.rawQuery(sql, null);
            // Returns 0 both for an empty table and when the query fails.
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.ignoreException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public void setPersistEnabled(boolean enabled) {
        // Affects only frames saved after this call; rows already written keep the values stored
        // for them.
        persistEnabled = enabled;
    }

    @Override
    public void clear() {
        // Deletes rows of every mode but leaves persistedFlags untouched, so the in-memory flags
        // outlive their rows.
        String sql = "DELETE FROM " + tables.get(0);
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
    }

    @Override
    public void updateState(String tag, Map<String, Serializable> frameState) {
        String sql = "UPDATE " + tables.get(0) + " SET c_state=? WHERE c_tag=?";
        // persistedFlags.get(tag) is null for a tag this instance never saved. The UPDATE changes
        // nothing when no row has that c_tag.
        Object[] arguments = new Object[] {FrameCodec.encode((Serializable) frameState, persistedFlags.get(tag)), tag};
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(sql, arguments);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
    }

    @Override
    public void saveFrame(Frame frame) {
        try {
            // The current time is stored in the row so get(int) can order frames by recency, and
            // replacing a row refreshes both its time and its contents.
            insert(tables.get(0), SQLiteDatabase.CONFLICT_REPLACE,
                    FrameCodec.toValues(TimeProvider.getInstance().getCurrentTimeMillis(), persistEnabled, frame));
            // Recorded only if insert did not throw.
            persistedFlags.put(frame.tag, persistEnabled);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
    }

    @Override
    public Frame get(String tag) {
        String table = tables.get(0);
        // Only the first element of the first projection entry forms the select list. Because
        // c_tag is unique, at most one row matches, and no match yields null.
        String sql = "SELECT " + projection.get(0).first + " FROM " + table + " WHERE c_tag =? " + "ORDER BY c_time DESC LIMIT 1";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        Frame frame = null;
        try {
            cursor = database.rawQuery(sql, new String[]{tag});
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                frame = FrameCodec.fromCursor(cursor);
            }
        } catch (Exception e) {
            Logger.ignoreException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return frame;
    }

    @Override
    public void removeFrame(String tag) {
        String sql = "DELETE FROM " + tables.get(0) + " WHERE c_tag =?";
        String[] arguments = new String[]{tag};
        SQLiteDatabase database = getWritableDatabase();
        try {
            database.execSQL(sql, arguments);
            // The flag is dropped only after the DELETE succeeds.
            persistedFlags.remove(tag);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
    }

    @Override
    public Frame get(int offset) {
        String table = tables.get(0);
        // The offset counts back from the newest frame: 0 is the most recently saved, 1 the one
        // before it, and an offset past the last row yields null.
        String sql = "SELECT " + projection.get(0).first + " FROM " + table + " ORDER BY c_time DESC " +
                "LIMIT 1 OFFSET " + offset;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        Frame frame = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                frame = FrameCodec.fromCursor(cursor);
            }
        } catch (Exception e) {
            Logger.ignoreException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return frame;
    }
}
