/*
 * Turns a list of arbitrary items into swimlane tiles. Each tile is created with
 * contentTray16By9ChildWidth as both setSize arguments. On bind, each tile is filled by
 * SwimlaneAdapter.bind with its item, the row's model and one params object shared by all tiles.
 * updateItems swaps the list reference and redraws every row.
 */
package com.cisco.veop.client.hub.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.ClientUiCommon
import com.cisco.veop.client.layout.SwimlaneParams
import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.ui.layout.SwimlaneAdapter

/**
 * The items of one swimlane row as the swimlane's tiles (SwimlaneAdapter's, bound by
 * FullContentVerticalHelper); a channel row's items are replaced in place.
 */
class HorizontalListAdapter(private var items: List<Any>, private val model: SwimlaneDataModel = SwimlaneDataModel()) :
    RecyclerView.Adapter<SwimlaneAdapter.ItemHolder>() {
    private val params = ClientUiCommon.scaleIntDimension(14).toFloat().let { SwimlaneParams(it, it, it, 3) }

    fun updateItems(newItems: List<Any>) {
        items = newItems
        // notifyDataSetChanged rebinds every tile without diffing, and the new list is held as
        // given, not copied.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwimlaneAdapter.ItemHolder =
        SwimlaneAdapter.TileView(parent.context).apply {
            setSize(ClientUiCommon.contentTray16By9ChildWidth, ClientUiCommon.contentTray16By9ChildWidth)
        }.holder

    override fun onBindViewHolder(holder: SwimlaneAdapter.ItemHolder, position: Int) {
        val tile = holder.itemView as SwimlaneAdapter.TileView
        // Tiles are recycled between positions, so reset comes before bind to clear what the tile
        // showed for its previous item.
        tile.reset()
        SwimlaneAdapter.bind(tile, items[position], model, params)
    }
}
