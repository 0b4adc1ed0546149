package res.app.main.search.views;

import com.mobily.tv.R;

/** The ids of the search screen's views. */
public final class ViewIds {
    private ViewIds() {
    }

    /**
     * Mirrors the generated resource id so search code can name the view here.
     */
    public static final int fullContentRecyclerView = R.id.fullContentRecyclerView;
}
