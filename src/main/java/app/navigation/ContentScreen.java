/*
 * Builds one content view per screen the first time it is asked for and reuses it after that. Only
 * the CONTENT region gets a view. getView returns the cached view without building it, so it is
 * null until createView has run.
 */
package app.navigation;

import android.content.Context;
import android.view.View;

import com.cisco.veop.sf_ui.utils.Screen;

/**
 * This is a screen that can show a view in the @ref ScreenRegion.CONTENT
 * region.
 */
public abstract class ContentScreen extends Screen<ScreenRegion>
{
    protected abstract View createContentView(Context context);

    protected View mContentView = null;

    @Override
    public View createView(Context context, ScreenRegion region)
    {
        if (region == ScreenRegion.CONTENT)
        {
            // The view is built once, so later calls ignore the context they are given.
            if (mContentView == null)
            {
                mContentView = createContentView(context);
            }

            return mContentView;
        }
        return null;
    }

    @Override
    public View getView(ScreenRegion region)
    {
        if (region == ScreenRegion.CONTENT)
        {
            return mContentView;
        }
        return null;
    }

}
