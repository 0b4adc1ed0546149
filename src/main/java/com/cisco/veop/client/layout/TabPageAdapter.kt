/*
 * Keeps the data submitted last and copies its items into a flat list only on refresh, so the
 * count and binding show the items as of the last refresh. Each row is a plain TextView of
 * itemWidth by itemHeight showing an event's title, else the item's text, and a tap hands the
 * bound item to the select listener.
 */
package com.cisco.veop.client.layout

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.ClientUiCommon
import d.s.k1

/**
 * The results of one search tab, a page at a time: tiles of the given size; a picked item goes to
 * the item listener.
 */
class TabPageAdapter(
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val aspectRatio: ClientUiCommon.AspectRatio,
    private val titleVisibility: ClientUiCommon.Visibility,
    private val header: Any?,
    private val footer: Any?,
    private val branding: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only refresh reads this, so submitting alone changes nothing on screen.
     */
    private var data: k1<Any>? = null
    private val items = ArrayList<Any>()
    private var pageLimit = 0
    private var listener: ((Any) -> Unit)? = null

    fun setPageLimit(limit: Int) { pageLimit = limit }

    fun setItemSelectListener(listener: (Any) -> Unit) { this.listener = listener }

    suspend fun submitData(pagingData: k1<Any>) { data = pagingData }

    /** Shows the pages submitted last. */
    fun refresh() {
        // The list is cleared first, so a refresh before any submit leaves it empty.
        items.clear()
        data?.let { items.addAll(it.items) }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = (item as? com.cisco.veop.sf_sdk.dm.DmEvent)?.title ?: item.toString()
        // The listener is read at click time, not at bind time, so one set after binding still
        // hears taps; with none set, a tap does nothing.
        holder.itemView.setOnClickListener { listener?.invoke(item) }
    }
}
