package com.cisco.veop.client.hub.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.hub.swimlane.MainHubViewModel
import com.mobily.tv.R

/**
 * The hub's swimlanes, one row each: the title over the row of items. The rows are the view
 * model's swimlanes as published so far.
 */
class HubSwimlanesAdapter(private val viewModel: MainHubViewModel) : RecyclerView.Adapter<HubSwimlanesAdapter.Row>() {

    class Row(view: LinearLayout) : RecyclerView.ViewHolder(view) {
        val title = TextView(view.context)
        val items = RecyclerView(view.context).apply {
            id = R.id.swimlane_content_list
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        }

        init {
            view.addView(title)
            view.addView(items)
        }
    }

    override fun getItemCount(): Int = viewModel.swimlaneListState.value?.swimlanes?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Row(row)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val swimlane = viewModel.swimlaneListState.value!!.swimlanes[position]
        holder.title.text = swimlane.title
        holder.items.adapter = HorizontalListAdapter(swimlane.items)
    }
}
