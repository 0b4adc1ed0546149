package app.platform.core.base;

import java.io.File;

import app.listeners.AppContext;

/** The platform's settings: where the app stores its files. */
public final class Settings {
    private static final Storage storage = new Storage();

    private Settings() {
    }

    public static Storage getStorage() {
        return storage;
    }

    /** The app's storage directories. */
    public static class Storage {
        /** The app's cache directory. */
        public String getCacheDirectory() {
            File dir = AppContext.getContext().getCacheDir();
            // Creates the directory if it is missing. The result of mkdirs is ignored, so the path
            // is returned either way.
            dir.mkdirs();
            return dir.getPath();
        }
    }
}
