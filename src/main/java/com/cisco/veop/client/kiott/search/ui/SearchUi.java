package com.cisco.veop.client.kiott.search.ui;

import android.content.Context;

import com.cisco.veop.client.model.SwimlaneDataModel;

import java.util.ArrayList;
import java.util.List;

/** The search screen's results: the tab pages bound and the item picked (issue 11, minimal). */
public class SearchUi {
    private final Context context;
    public final List<SwimlaneDataModel> boundPages = new ArrayList<>();
    public Object selectedItem;

    public SearchUi(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public void onResultPageBound(SwimlaneDataModel page, int position) { boundPages.add(page); }

    public void onResultItemSelected(Object item) { selectedItem = item; }
}
