/*
 * Holds one search-result row for a RecyclerView and caches the nested RecyclerView found by id,
 * so binding code avoids repeated lookups.
 */
package com.cisco.veop.client.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
  private final RecyclerView mFullContentRecyclerView;

  public SearchResultViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false because RecyclerView adds item views to the parent itself.
    super(inflater.inflate(com.mobily.tv.R.layout.tile_search_result, parent, false));
    View view = itemView;
    RecyclerView recyclerView = (RecyclerView)view.findViewById(res.app.main.search.views.ViewIds.fullContentRecyclerView);
    this.mFullContentRecyclerView = recyclerView;
  }
  
  public final RecyclerView getFullContentRecyclerView() {
    return this.mFullContentRecyclerView;
  }
}
