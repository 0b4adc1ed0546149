package com.cisco.veop.sf_ui.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import com.cisco.veop.sf_ui.utils.NavigationFrames.Frame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Turns a navigation frame into the columns of NavigationSessionStore's table and back: its
 * arguments and state are stored as serialised blobs.
 */
final class FrameCodec
{
    /**
     * c_mode of a frame kept for later sessions, and of one dropped when the next session starts.
     */
    static final int MODE_PERSISTENT = 0;
    static final int MODE_TRANSIENT = 1;

    /**
     * The columns that a frame is read from, and the table they belong to.
     */
    @SuppressWarnings("unchecked")
    static final Pair<String, String>[] PROJECTION = new Pair[] {Pair.create("c_tag, c_class, c_params, c_state", "t_session_frames")};

    private FrameCodec()
    {
    }

    /**
     * Serialises a value; null stays null. A state saved for a frame that is kept for later
     * sessions (persisted true) must serialise in full, so a failure then is an error; for other
     * frames a state that cannot be serialised is left out.
     */
    static byte[] encode(Serializable value, Boolean persisted)
    {
        // A frame with no state or no arguments is stored with a null blob, and decode turns that
        // back into null.
        if (value == null)
        {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(value);
        }
        catch (IOException e)
        {
            // A null persisted counts as false.
            if (Boolean.TRUE.equals(persisted))
            {
                throw new IllegalArgumentException("frame state is not serialisable", e);
            }
            // The value is dropped, so the frame is restored with null in its place.
            return null;
        }
        return bytes.toByteArray();
    }

    static Object decode(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)))
        {
            return in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            // An unreadable blob, or one whose class no longer loads, comes back as null instead
            // of failing the read.
            return null;
        }
    }

    static ContentValues toValues(long time, boolean persist, Frame frame)
    {
        ContentValues values = new ContentValues();
        values.put("c_time", time);
        // This is the only column that sets how long the frame is kept.
        values.put("c_mode", persist ? MODE_PERSISTENT : MODE_TRANSIENT);
        values.put("c_tag", frame.tag);
        values.put("c_class", frame.screenClass);
        // params and state must themselves be Serializable objects (ArrayList and HashMap are), or
        // these casts throw ClassCastException.
        values.put("c_params", encode((Serializable) frame.params, persist));
        values.put("c_state", encode((Serializable) frame.state, persist));
        return values;
    }

    @SuppressWarnings("unchecked")
    static Frame fromCursor(Cursor cursor)
    {
        // Columns are found by name, so their order in the query does not matter; a missing column
        // throws IllegalArgumentException.
        return new Frame(cursor.getString(cursor.getColumnIndexOrThrow("c_tag")),
                cursor.getString(cursor.getColumnIndexOrThrow("c_class")),
                (List<Serializable>) decode(cursor.getBlob(cursor.getColumnIndexOrThrow("c_params"))),
                (Map<String, Serializable>) decode(cursor.getBlob(cursor.getColumnIndexOrThrow("c_state"))));
    }
}
