/*
 * Builds each row in code as a vertical LinearLayout: a header line with the title and See All,
 * over a horizontal RecyclerView of tiles. Row count and contents are read from swimlaneListState
 * on every call, so the adapter keeps no copy. It relies on MainHubViewModel.updateAdapter to
 * report inserted ranges. Each bind gives the row's inner list a fresh HorizontalListAdapter for
 * that swimlane.
 */
package com.cisco.veop.client.hub.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.hub.swimlane.MainHubViewModel
import com.cisco.veop.client.swimlane.SwimlaneNavigator
import com.cisco.veop.client.widgets.NavigationBar
import com.cisco.veop.sf_ui.utils.NavigationStack
import com.mobily.tv.R

/**
 * The hub's swimlanes, one row each: the title and "See All" over the row of items. The rows are
 * the view model's swimlanes as published so far; "See All" opens the swimlane's full content
 * under the section's crumbtrail.
 */
class HubSwimlanesAdapter(
    private val viewModel: MainHubViewModel,
    private val navigationDelegate: NavigationStack.NavigationDelegate?,
    private val section: NavigationBar.CrumbtrailText?
) : RecyclerView.Adapter<HubSwimlanesAdapter.Row>() {

    class Row(view: LinearLayout) : RecyclerView.ViewHolder(view) {
        val title = TextView(view.context)
        val seeAll = TextView(view.context).apply { text = view.context.getString(R.string.DIC_SEE_ALL) }
        val items = RecyclerView(view.context).apply {
            id = R.id.swimlane_content_list
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        }

        init {
            view.addView(LinearLayout(view.context).apply {
                // Zero width with weight 1 lets the title take all the space See All leaves, which
                // pushes that label to the row's end.
                addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(seeAll)
            })
            view.addView(items)
        }
    }

    /**
     * A state that has not been set yet counts as no rows.
     */
    override fun getItemCount(): Int = viewModel.swimlaneListState.value?.swimlanes?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Row(row)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        // Binds only come for positions below getItemCount, which is zero while the state is null.
        val swimlane = viewModel.swimlaneListState.value!!.swimlanes[position]
        holder.title.text = swimlane.title
        // The swimlane is both the source of the tiles' items and the model handed to each tile
        // bind.
        holder.items.adapter = HorizontalListAdapter(swimlane.items, swimlane)
        // The listener is set anew on each bind, so a recycled row opens the swimlane it now shows
        // rather than the one it showed before.
        holder.seeAll.setOnClickListener {
            SwimlaneNavigator.openSeeAll(it.context, swimlane, navigationDelegate, swimlane, section, null)
        }
    }
}
