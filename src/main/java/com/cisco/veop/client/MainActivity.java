package com.cisco.veop.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cisco.veop.client.kiott.ui.HamburgerHeader;
import com.google.android.material.navigation.NavigationView;

import com.cisco.veop.client.transition.TvcViewBStack;
import com.cisco.veop.sf_ui.utils.NotificationManager;

import app.framework.core.ui.dialogs.ConfigDialogManager;

import java.io.File;
import java.util.HashMap;

import com.cisco.veop.client.screendata.AccessControlManager;
import com.cisco.veop.client.screendata.ImageCache;
import com.cisco.veop.client.screendata.PurchaseManager;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.client.screendata.WatchlistManager;
import com.cisco.veop.client.screens.WaitingRoomPresenter;
import com.cisco.veop.sf_sdk.utils.FetchPolicy;
import com.cisco.veop.client.offline.OfflineManager;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiClient;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiConnection;
import com.cisco.veop.sf_sdk.utils.HttpRequestFactory;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.hub.menu.ProcessorRegistry;
import app.json.decode.registry.ContentRepository;
import app.json.decode.registry.RefAppServerProximityUtils;
import app.listeners.AppBase;
import app.listeners.AppContext;
import app.listeners.AppDataAccess;
import com.mobily.tv.R;
import android.view.View;

import app.media.client.core.playback.ProviderBase;
import app.navigation.AppMode;
import app.player.ExoPlayerMediaView;
import com.cisco.veop.client.analytics.AnalyticsConstant;
import com.cisco.veop.client.analytics.playback.PlaybackAnalytics;
import com.cisco.veop.client.reporting.AnalyticsReporter;
import e.a.a.b.events.PlayerManager;
import app.navigation.RootController;
import e.a.a.b.events.HttpClientCore;

import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import app.pelnovel.PelnoVelAssetCatalog;
import app.pelnovel.PelnoVelManager;
import app.pelnovel.PelnovelConfig;
import app.pelnovel.PelnovelMediaProvider;
import app.pelnovel.PelnovelRegistrationProvider;
import e.a.a.b.events.DmEventManager;
import e.a.a.b.cache.HomebaseStatusCache;


/**
 * The program's start: the launcher activity and the root controller. It puts the program
 * together and forwards the activity's life cycle to its parts.
 */
public class MainActivity extends RootController
{
    /**
     * Told of the system window insets, so that content stays clear of bars and cut-outs.
     */
    public interface InsetsListener
    {
        void setInsets(int left, int top, int right, int bottom);
    }

    private FrameLayout root;
    private ExoPlayerMediaView playerView;
    private boolean appVisible;
    private boolean playerVisible;
    private boolean inBackground;
    private TvcViewBStack contentStack;
    private DrawerLayout drawer;
    private WaitingRoomPresenter waitingRoomPresenter;
    private static PelnovelRegistrationProvider registrationProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        // Everything the activity builds goes under this one root, which becomes the window's
        // content.
        setContentView(root);
        ConfigurationModels.getInstance().load(null);
        setMode(AppMode.TVC);
        // Server access: the HTTP stack and the app server at the configured URL.
        HttpClientCore.setCacheDir(new File(getCacheDir(), "http"));
        HttpClientCore.registerFactory(new HttpRequestFactory());
        AppBase appBase = AppContext.getInstance().getAppBase();
        appBase.setUxApiConnection(new UxApiConnection(AppConfig.serverUrl()));
        // This device's id (the platform's): Settings finds this device by it, and the app server's
        // requests carry it.
        String deviceId = AnalyticsConstant.getInstance().new DeviceInfo().getDeviceId();
        // Stored under "DEVICE_ID" so that later reads of the default preferences find it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("DEVICE_ID", deviceId).apply();
        UxApiConnection.setDeviceId(deviceId);
        // A client from an earlier start lives on in the static instance. It is taken off the app
        // base first, so the base never holds two.
        if (UxApiClient.getInstance() != null)
        {
            appBase.removeEventHandler(UxApiClient.getInstance());
        }
        UxApiClient.setInstance(new UxApiClient(appBase));
        appBase.addEventHandler(UxApiClient.getInstance());
        ContentRepository.setInstance(new ContentRepository(appBase.getUxApiConnection(), getString(R.string.app_server_platform)));
        // The locally served (tlc://) paths and their processors.
        ProcessorRegistry.register(AppDataAccess.getInstance());
        // The content stack: the navigation's screens and the notifications above them.
        NotificationManager.setInstance(new ConfigDialogManager(this));
        FrameLayout content = new FrameLayout(this);
        // A generated id lets the fragment transaction below find this container.
        content.setId(View.generateViewId());
        // The content lies in the navigation drawer's layout; the drawer is headed by the logo (HamburgerHeader).
        drawer = new DrawerLayout(this);
        drawer.addView(content, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
        // NavigationView needs a Material Components theme, and the wrapper gives it one whatever
        // the activity's theme is.
        NavigationView navigation = new NavigationView(new ContextThemeWrapper(this, com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar));
        navigation.setId(R.id.navigation_view);
        navigation.inflateHeaderView(R.layout.hamburger_header);
        // START gravity makes this the drawer. onBackPressed checks and closes the same gravity.
        drawer.addView(navigation, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        root.addView(drawer);
        Drawable logo = getDrawable(R.drawable.hamburger_logo);
        // The logo is drawn into a bitmap at its intrinsic size, so the drawable must have one: a
        // size of -1 fails here.
        Bitmap logoBitmap = Bitmap.createBitmap(logo.getIntrinsicWidth(), logo.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        logo.setBounds(0, 0, logoBitmap.getWidth(), logoBitmap.getHeight());
        logo.draw(new Canvas(logoBitmap));
        new HamburgerHeader(drawer, logoBitmap);
        contentStack = new TvcViewBStack();
        // commitNow attaches the fragment at once, so the stack exists before attachStack runs.
        getFragmentManager().beginTransaction().add(content.getId(), contentStack).commitNow();
        contentStack.attachStack();
        // The insets go on unconsumed, and only to a container that is an InsetsListener.
        root.setOnApplyWindowInsetsListener((view, insets) -> {
            if (contentStack.container instanceof InsetsListener)
            {
                ((InsetsListener) contentStack.container).setInsets(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            }
            return insets;
        });
        // The player's view lies above the content; it shows while the player is visible.
        playerView = new ExoPlayerMediaView(this);
        // Added after the drawer, so the frame draws it on top. It stays GONE until
        // onPlayerVisibilityChanged(true).
        playerView.setVisibility(View.GONE);
        root.addView(playerView);
        PlayerManager.createInstance(this, playerView);
        PlaybackAnalytics.createInstance().setContext(getApplicationContext());
        // The screens' managers: image cache, purchases, watchlist, access control.
        ImageCache.getInstance();
        PurchaseManager.getInstance();
        WatchlistManager.getInstance();
        AccessControlManager.setInstance(new AccessControlManager(this, false));
        // The waiting room shows over the window's content while a busy server is waited out.
        waitingRoomPresenter = new WaitingRoomPresenter((ViewGroup) findViewById(android.R.id.content));
        // Removed in onDestroy, so the policy does not keep holding this activity's views.
        FetchPolicy.getInstance().addStatusListener(waitingRoomPresenter);
        // A start: nothing is loaded yet, so the home screen is pushed and loaded from the server.
        FetchPolicy.getInstance().setForceRefresh(true);
        AnalyticsReporter.getInstance().start(this);
        startContentProtection();
        // Home-base proximity, once the registry has told where the home base is.
        final RefAppServerProximityUtils proximity = new HomebaseStatusCache();
        RefAppServerProximityUtils.setInstance(proximity);
        TaskRunner.runInBackground(() -> { proximity.updateHomeBaseFound(); proximity.start(); });
        TaskRunner.runInBackground(ScreenDataLoader::loadLiveRestartEnabled);
        // Purchases: the web-store URLs.
        OfflineManager.getInstance().init(this);
    }

    public TvcViewBStack getContentStack()
    {
        return contentStack;
    }

    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();
        contentStack.onUserActive();
    }

    @Override
    public void onBackPressed()
    {
        // An open drawer takes Back first; nothing else sees that press.
        if (drawer.isDrawerOpen(Gravity.START))
        {
            drawer.closeDrawer(Gravity.START);
            return;
        }
        // While the player shows, Back stops it (which hides it); else Back goes to the screens.
        if (playerVisible)
        {
            // Stopping the player uses up the press; the screens do not get it.
            PlayerManager.getInstance().stop();
        }
        else if (!contentStack.onBackPressed())
        {
            // Only when the screens do not handle Back does the activity's default run.
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop()
    {
        // Set here and cleared in onResume. The stack hears of the foreground only after a stop,
        // not after a mere pause.
        inBackground = true;
        contentStack.onEnterBackground();
        super.onStop();
    }

    /**
     * Content protection (PelnoVel): the manager from its configuration, the downloads catalog as
     * the current event manager, the media provider, and the registration provider, which
     * initialises the SDK and tries a silent activation. A manager left from an earlier start is
     * shut down first.
     */
    private void startContentProtection()
    {
        // The manager is a static instance that outlives the activity, so an earlier one is shut
        // down before a new one is made.
        if (PelnoVelManager.getInstance() != null)
        {
            PelnoVelManager.getInstance().shutdown();
        }
        HashMap<String, String> config = new HashMap<>();
        config.put(PelnovelConfig.SGW_HOST_PARAM, getString(R.string.pelnovel_sgw_host));
        config.put(PelnovelConfig.SGW_PORT_PARAM, getString(R.string.pelnovel_sgw_port));
        // The user config is saved before the manager is built from the same map.
        PelnovelConfig.saveUserConfig(config);
        PelnoVelManager.setInstance(new PelnoVelManager(config));
        AppBase app = AppContext.getInstance().getAppBase();
        // The old current catalog is removed before it is replaced, so only one stays registered.
        app.removeEventHandler(DmEventManager.getCurrent());
        DmEventManager.setCurrent(new PelnoVelAssetCatalog(app));
        app.addEventHandler(DmEventManager.getCurrent());
        ProviderBase.register(new PelnovelMediaProvider());
        // The provider is static and outlives the activity. The previous one is unregistered
        // before the new one is added.
        if (registrationProvider != null)
        {
            app.removeEventHandler(registrationProvider);
        }
        registrationProvider = new PelnovelRegistrationProvider(app);
        app.addEventHandler(registrationProvider);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        appVisible = true;
        if (inBackground)
        {
            inBackground = false;
            contentStack.onEnterForeground();
        }
    }

    @Override
    protected void onDestroy()
    {
        FetchPolicy.getInstance().removeStatusListener(waitingRoomPresenter);
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        // appVisible is false from onPause until the next onResume.
        appVisible = false;
        super.onPause();
    }

    @Override
    public void reset()
    {
        setMode(AppMode.TVC);
    }

    public boolean isAppVisible()
    {
        return appVisible;
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Called by the player when its view shows or hides above the content.
     */
    public void onPlayerVisibilityChanged(boolean visible)
    {
        playerVisible = visible;
        // GONE rather than INVISIBLE, so a hidden player takes no layout space.
        playerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isPlayerVisible()
    {
        return playerVisible;
    }

    /**
     * Called when the program comes back to the foreground after a long idle time: the next fetches
     * bypass cached data; going home, a playing session stops and the player hides.
     */
    public void refreshOnForeground(boolean goHome)
    {
        FetchPolicy.getInstance().setForceRefresh(true);
        if (goHome)
        {
            PlayerManager.getInstance().stop();
            // Hidden right away, without waiting for the player to report it.
            onPlayerVisibilityChanged(false);
        }
    }
}
