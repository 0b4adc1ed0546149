package com.cisco.veop.sf_sdk.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * Deep copies and string forms of serializable objects, through Java serialization.
 */
public final class ObjectCopier {

    private ObjectCopier() {
    }

    /** A deep copy of the object, or null when it cannot be serialized. */
    public static Object deepCopy(Serializable object) {
        return fromBytes(toBytes(object), false);
    }

    /** The object serialized and Base64-encoded, or null when it cannot be serialized. */
    public static String serializeToString(Serializable object) {
        byte[] bytes = toBytes(object);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The object a {@link #serializeToString} string stands for, or null when it is not one or
     * names a class outside java.lang, java.util and the app's own packages.
     */
    public static Serializable deserializeFromString(String string) {
        if (string == null) {
            return null;
        }
        try {
            return (Serializable) fromBytes(Base64.decode(string, Base64.NO_WRAP), true);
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
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            Logger.ignoreException(e);
            return null;
        }
    }

    private static Object fromBytes(byte[] bytes, boolean dataOnly) {
        if (bytes == null) {
            return null;
        }
        try {
            InputStream bytesIn = new ByteArrayInputStream(bytes);
            ObjectInputStream in = dataOnly ? new DataObjectInputStream(bytesIn) : new ObjectInputStream(bytesIn);
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.ignoreException(e);
            return null;
        }
    }

    /** Resolves only the classes of data values: java.lang's, java.util's and the app's own. */
    private static final class DataObjectInputStream extends ObjectInputStream {
        DataObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            String name = desc.getName().replaceFirst("^\\[+L?", "");
            String pkg = name.lastIndexOf('.') < 0 ? "" : name.substring(0, name.lastIndexOf('.'));
            if (!(name.length() == 1 || pkg.equals("java.lang") || pkg.equals("java.util")
                    || name.startsWith("com.cisco.veop.") || name.startsWith("app."))) {
                throw new InvalidClassException(desc.getName(), "not a data class");
            }
            return super.resolveClass(desc);
        }
    }
}
