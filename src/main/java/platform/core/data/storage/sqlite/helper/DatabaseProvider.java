package platform.core.data.storage.sqlite.helper;

import android.content.Context;

/**
 * Gives a SessionDatabase the context whose database directory holds its file.
 */
public class DatabaseProvider
{
    private final Context context;

    public DatabaseProvider(Context context)
    {
        // The application context keeps no activity alive; the given context is used when it has
        // none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext()
    {
        return context;
    }
}
