package app.listeners;

import android.app.Application;
import android.content.Context;

import com.cisco.veop.sf_sdk.utils.BitmapCache;
import com.cisco.veop.sf_sdk.utils.DisplayInfo;
import com.cisco.veop.sf_sdk.utils.LocaleManager;
import com.cisco.veop.sf_sdk.utils.LogcatSink;
import com.cisco.veop.sf_sdk.utils.Logger;

import e.a.a.b.events.DmEventManager;

/**
 * The program's Application, named in the manifest; gives the whole tree its context.
 */
public class AppContext extends Application
{
    private static AppContext instance;
    private AppBase appBase;
    private boolean radio;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set first so getContext works for everything set up below.
        instance = this;
        Logger.addSink(new LogcatSink());
        DisplayInfo.updateDisplayInfo(this);
        // The cache is installed before it is started, so start acts on the instance that
        // getInstance returns.
        BitmapCache.setInstance(new BitmapCache(BitmapCache.DEFAULT_SIZE_BYTES));
        BitmapCache.getInstance().start();
        LocaleManager.getInstance().start();
        appBase = new AppBase(this);
        // Set as current before it is added, so it is reachable when its onAppCreated runs inside
        // addEventHandler.
        DmEventManager.setCurrent(new DmEventManager(appBase));
        appBase.addEventHandler(DmEventManager.getCurrent());
    }

    /** The base directory of the application's stored data (downloads among them). */
    public String getStoragePath()
    {
        return getFilesDir().getAbsolutePath();
    }

    /** Whether the stream now playing is a radio stream (audio only), as its session tells. */
    public void setRadio(Boolean radio)
    {
        // null counts as false.
        this.radio = Boolean.TRUE.equals(radio);
    }

    /** The application core, whose handlers follow the application's life. */
    public AppBase getAppBase()
    {
        return appBase;
    }

    public static AppContext getInstance()
    {
        return instance;
    }

    /**
     * null before onCreate has run.
     */
    public static Context getContext()
    {
        return instance;
    }
}
