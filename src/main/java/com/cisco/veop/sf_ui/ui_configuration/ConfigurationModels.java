package com.cisco.veop.sf_ui.ui_configuration;

import android.content.Context;

import app.listeners.AppContext;
import app.ui.config.parser.ClientUiConfigurationParser;
import app.ui.config.parser.UiConfigModel;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.mobily.tv.R;

import java.io.InputStream;

/**
 * Holds the UI configuration of the client. {@link #load} reads the configuration shipped with
 * the app (res/raw/ui_configuration.json), parses it and publishes what the rest of the client
 * reads from {@link ClientUiCommon}: the hub menu and the home screen.
 */
public class ConfigurationModels {

    /** Told when a {@link #load} has ended. */
    public interface ConfigCallback {
        void onSuccess();

        void onFailure(Exception exception);
    }

    /** One parsed part of the UI configuration. */
    public static class ConfigurationItem {
        /** Set once the item's own object has been read to its end. */
        public boolean parsed;
        /** False while the item is being read; a parse error leaves it false. */
        public boolean complete;
    }

    /** Settings of one screen. */
    public static class ScreenConfig extends ConfigurationItem {
    }

    private static ConfigurationModels instance;

    private UiConfigModel.ScreenSettings configuration;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ConfigurationModels getInstance() {
        if (instance == null)
            instance = new ConfigurationModels();
        return instance;
    }

    /** The configuration read by the last successful load, or null before one. */
    public synchronized UiConfigModel.ScreenSettings getConfiguration() {
        return configuration;
    }

    /** Reads and parses the configuration on the calling thread, then tells the callback. */
    public void load(ConfigCallback callback) {
        // A fresh object per load: a parse that fails part-way is dropped and never replaces the
        // published configuration.
        UiConfigModel.ScreenSettings settings = new UiConfigModel.ScreenSettings();
        Context context = AppContext.getInstance();
        // Both are closed when the block ends, on success or failure, parser first.
        try (InputStream in = context.getResources().openRawResource(R.raw.ui_configuration);
             JsonParser parser = new JsonFactory().createParser(in)) {
            new ClientUiConfigurationParser().parse(parser, settings);
        } catch (Exception e) {
            // On any failure the previous configuration and the ClientUiCommon values stay as they
            // were.
            Logger.warningMessage("ConfigurationModels", "UI configuration not loaded: " + e);
            if (callback != null)
                callback.onFailure(e);
            return;
        }
        // Same lock as getConfiguration, so a reader sees either the old settings or the complete
        // new ones.
        synchronized (this) {
            configuration = settings;
        }
        ClientUiCommon.menuItems = settings.defaultHubMenuItems;
        ClientUiCommon.homeScreenClass = com.cisco.veop.client.screens.MainHubScreen.class;
        // Set last, after the menu and home screen are in place; these three writes are outside
        // the lock.
        ClientUiCommon.configLoaded = true;
        if (callback != null)
            callback.onSuccess();
    }
}
