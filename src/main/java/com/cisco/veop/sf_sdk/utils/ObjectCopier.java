package com.cisco.veop.sf_sdk.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies and string forms of serializable objects, through Java serialization.
 */
public final class ObjectCopier {

    private ObjectCopier() {
    }

    /** A deep copy of the object, or null when it cannot be serialized. */
    public static Object deepCopy(Serializable object) {
        // A serialize and deserialize round trip, so the whole object graph is copied. Any
        // non-serializable member gives null.
        return fromBytes(toBytes(object));
    }

    /** The object serialized and Base64-encoded, or null when it cannot be serialized. */
    public static String serializeToString(Serializable object) {
        byte[] bytes = toBytes(object);
        // NO_WRAP writes no line breaks; deserializeFromString decodes with the same flag.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The object a {@link #serializeToString} string stands for, or null when it is not one. */
    public static Serializable deserializeFromString(String string) {
        if (string == null) {
            return null;
        }
        try {
            return (Serializable) fromBytes(Base64.decode(string, Base64.NO_WRAP));
        } catch (IllegalArgumentException e) {
            Logger.ignoreException(e);
            return null;
        }
    }

    private static byte[] toBytes(Serializable object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the stream's buffered data. Taking the bytes before it could lose
            // the end of the object.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            Logger.ignoreException(e);
            return null;
        }
    }

    private static Object fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A malformed stream or a class that cannot be loaded gives null.
            Logger.ignoreException(e);
            return null;
        }
    }
}
