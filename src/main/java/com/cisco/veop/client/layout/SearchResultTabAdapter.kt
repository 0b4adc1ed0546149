/*
 * Shows search results as a paged list with one page per entry in the data list, and each page
 * holds its own grid of results. onBindViewHolder first sets the item size for the entry's aspect
 * ratio. It then builds a TabPageAdapter, sets up the page's grid and stores that adapter by
 * position, so updateData can later push data into it. Selections inside a page go back to the
 * SearchUi through dispatchEvent. The tab methods build and restyle the TabLayout's custom tab
 * views, all of which share the text_name view.
 */
package com.cisco.veop.client.layout

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.ClientDictionary
import com.cisco.veop.client.ClientUiCommon
import com.cisco.veop.client.ClientUiCommon.AspectRatio
import com.cisco.veop.client.kiott.search.ui.SearchUi
import com.cisco.veop.client.kiott.utils.GridItemDecoration
import com.cisco.veop.client.model.SwimlaneDataModel
import com.google.android.material.tabs.TabLayout
import com.mobily.tv.R
import d.s.k1

class SearchResultTabAdapter(
    val context: SearchUi,
    val dataSource: MutableList<SwimlaneDataModel>
) :
    RecyclerView.Adapter<SearchResultViewHolder>() {
    /**
     * Nullable copy of context, used only as the context for the GridLayoutManager.
     */
    var mContext: SearchUi? = context
    val dataSourceList: MutableList<SwimlaneDataModel> = dataSource
    /**
     * Keyed by page position and overwritten on every bind, so updateData always reaches the
     * adapter that was bound most recently for that position.
     */
    var pageAdapters = HashMap<Int, TabPageAdapter>()
    /**
     * Shared scratch values that applyResolution writes just before onBindViewHolder passes them
     * to the TabPageAdapter constructor, so that order must be kept.
     */
    var mContentSubItemWidth: Int = 0
    var mContentSubItemHeight: Int = 0

    override fun getItemCount(): Int {
        return dataSourceList.size
    }

    private fun dispatchEvent(it: Any) {
        context.onResultItemSelected(it)
    }

    /**
     * If no page has been bound at this position, there is no stored adapter and the call does
     * nothing; otherwise it submits the data, then refreshes and notifies the adapter.
     */
    suspend fun updateData(it: k1<Any>, position: Int) {
        val adapter = pageAdapters[position]
        if (adapter != null) {
            adapter.submitData(it)
        }
        adapter?.refresh()
        adapter?.notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // The item id equals the position, so an id follows a slot in the list rather than a
        // particular entry.
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SearchResultViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        // Must run before the TabPageAdapter is built, because it sets the width and height passed
        // to it.
        applyResolution(dataSourceList[position].aspectRatio)

        val adapter = TabPageAdapter(
            mContentSubItemWidth, mContentSubItemHeight,
            dataSourceList.get(position)
                .aspectRatio, ClientUiCommon.Visibility.INVISIBLE, null, null, null
        )
        configureGrid(holder.fullContentRecyclerView, dataSourceList.get(position).aspectRatio)
        adapter.setPageLimit(1)
        pageAdapters[position] = adapter
        holder.fullContentRecyclerView.adapter = adapter
        // Runs on every bind, including rebinds, so onResultPageBound fires each time a page view
        // is bound and not only when the user picks a tab.
        selectItem(dataSourceList.get(position), position)
        adapter.setItemSelectListener {
            dispatchEvent(it)
        }
    }

    private fun selectItem(swimlaneDataModel: SwimlaneDataModel, position: Int) {
        context.onResultPageBound(swimlaneDataModel, position)
    }

    private fun configureGrid(view: RecyclerView, resolutionType: AspectRatio) {
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // The same castItemHeight value is used as the margin on both the start and the end side.
        layoutParams.setMarginStart(ClientUiCommon.castItemHeight)
        layoutParams.setMarginEnd(ClientUiCommon.castItemHeight)
        view.setLayoutParams(layoutParams)

        // Column count depends on the device type and the aspect ratio of the results
        val numOfGridColumns: Int = if (ClientUiCommon.isTablet()) when (ResolutionSwitchMap.tabletAspectRatio[resolutionType.ordinal]) {
            // For example, on a tablet whose map entry for this ratio is 1 the grid gets 6
            // columns; on a phone whose entry is 2 the else branch gives 2 columns.
            1 -> 6
            else -> 4
        }
        else when (ResolutionSwitchMap.phoneAspectRatio[resolutionType.ordinal]) {
            1 -> 3
            else -> 2
        }
        // Any grid decoration from an earlier bind is removed before the new one is added, so the
        // spacing is applied only once.
        for (i in view.itemDecorationCount - 1 downTo 0) {
            if (view.getItemDecorationAt(i) is GridItemDecoration) view.removeItemDecorationAt(i)
        }
        view.addItemDecoration(
            GridItemDecoration(
                numOfGridColumns,
                ClientUiCommon.chipHeight, ClientUiCommon.chipWidth, false
            )
        )
        // The layout manager is replaced on every bind so that it matches the column count just
        // chosen.
        view.layoutManager = GridLayoutManager(mContext?.context, numOfGridColumns)
    }


    fun createTabView(tabLayout: TabLayout?, position: Int, context: Context): View {
        // Inflated without being attached (attachToRoot is false), so the TabLayout can attach it
        // as a tab's custom view; the title comes from the entry at the same position.
        val view = LayoutInflater.from(context).inflate(R.layout.tile_tab, tabLayout, false)
        val tv = view.findViewById<View>(R.id.text_name) as TextView
        tv.text = dataSourceList[position].title

        tv.setPadding(
            ClientUiCommon.castSpacing, ClientUiCommon.ratingSize,
            ClientUiCommon.castSpacing, ClientUiCommon.ratingSize
        )

        tv.setTextColor(ClientUiCommon.tabTextColor)
        // Uses pixel units, so ratingSpacing is applied as a raw pixel size with no scaling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientUiCommon.ratingSpacing)

        if (ClientDictionary.isCustomFontEnabled()) {
            tv.setTypeface(ClientDictionary.getCustomTypeface())
        } else {
            tv.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.REGULAR))
        }
        return view
    }


    fun styleSelectedTab(tabLayout: TabLayout, position: Int) {
        // If the tab or its custom view is missing, the method does nothing.
        val customView = tabLayout.getTabAt(position)?.customView
        if (customView != null) {
            val tv = customView.findViewById<View>(R.id.text_name) as TextView

            val gradientDrawable = GradientDrawable()
            // The highlight colour is taken from the hash code of the configured colour value
            gradientDrawable.setColor(ClientUiCommon.tabSelectedColor.hashCode())
            // The corner radius of the highlight is taken from ratingFontScale.
            gradientDrawable.setCornerRadius(ClientUiCommon.ratingFontScale)

            tv.setBackground(gradientDrawable)
            if (ClientDictionary.isCustomFontEnabled()) {
                tv.setTypeface(ClientDictionary.getCustomTypeface())
            } else {
                tv.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.MEDIUM))
            }
        }

    }

    fun styleUnselectedTab(tabLayout: TabLayout, position: Int) {
        // Unlike styleSelectedTab, this throws if the tab or its custom view is missing, so each
        // tab must already have a view from createTabView.
        val tv = tabLayout.getTabAt(position)!!.customView!!.findViewById<View>(R.id.text_name) as TextView
        // Removes the highlight drawable that styleSelectedTab set.
        tv.setBackground(null)

        if (ClientDictionary.isCustomFontEnabled()) {
            tv.setTypeface(ClientDictionary.getCustomTypeface())
        } else {
            tv.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.REGULAR))
        }
    }

    fun applyResolution(resolutionType: AspectRatio) {
        // A map value of 1 picks the 16:9 sizes and 2 picks the 1:1 sizes; any other value falls
        // back to the 16:9 sizes.
        when (ResolutionSwitchMap.aspectRatio[resolutionType.ordinal]) {
            1 -> {
                mContentSubItemWidth = ClientUiCommon.contentTray16By9ChildWidth
                mContentSubItemHeight =
                    ClientUiCommon.contentTray16By9ChildHeight
            }
            2 -> {
                mContentSubItemWidth = ClientUiCommon.contentTray1By1ChildWidth
                mContentSubItemHeight =
                    ClientUiCommon.contentTray1By1ChildHeight
            }
            else -> {
                mContentSubItemWidth = ClientUiCommon.contentTray16By9ChildWidth
                mContentSubItemHeight =
                    ClientUiCommon.contentTray16By9ChildHeight
            }
        }
    }
}
