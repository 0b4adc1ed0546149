package app.listeners;

import android.app.Application;
import android.content.Context;

/**
 * The program's Application, named in the manifest; gives the whole tree its context.
 */
public class AppContext extends Application
{
    private static AppContext instance;

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance()
    {
        return instance;
    }

    public static Context getContext()
    {
        return instance;
    }
}
