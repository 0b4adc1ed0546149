/*
 * Shows all the items of one swimlane: a crumbtrail, a title, a row of sort options and a
 * four-column grid of items. The arguments are read by position, and a missing or differently
 * typed one becomes null. The sort order in force is kept in sort; choosing an option stores it
 * and rebuilds the sort menu, which starts a new fetch and sets a new grid adapter. Items come
 * from HubContentRepository for a classification or a section's params; other content leaves the
 * grid empty.
 */
package com.cisco.veop.client.screens

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ContentScreen
import app.navigation.NavigationBase
import com.cisco.veop.client.api.HubContentRepository
import com.cisco.veop.client.hub.adapter.HorizontalListAdapter
import com.cisco.veop.client.hub.swimlane.SortMenuKt
import com.cisco.veop.client.widgets.ClientContentView
import com.cisco.veop.client.widgets.NavigationBar
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import com.cisco.veop.sf_sdk.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.core.api.data.store.query.StoreQuery
import java.io.IOException

/**
 * The full content ("See All") of a swimlane: its crumbtrail, its title, the sort menu and all its
 * items. The arguments are SwimlaneNavigator's, by position: the navigation bar descriptor, the
 * content type, the title (or the store classification), the section's params and the content
 * (params or classification).
 */
class MainHubScreen2(args: List<Any?>) : ContentScreen() {
    val descriptor = args.getOrNull(0) as? NavigationBar.ScrollerDescriptor
    val contentType = args.getOrNull(1) as? ContentType
    /**
     * The argument at position 3 is not read; content is taken from position 4.
     */
    private val title = args.getOrNull(2)
    private val content = args.getOrNull(4)
    /**
     * The content itself when it is a classification, else a filter descriptor's
     * storeClassification, else null.
     */
    private val classification = content as? DmStoreClassification
        ?: (content as? MainHubContentView.MainSectionContentFilterDescriptor)?.storeClassification
    /** The order the items are listed in: the section's, else the classification's default one. */
    private var sort = (content as? ContentSections.ContentParams)?.detail ?: classification?.defaultSortOrder ?: StoreQuery.SortOrder.EDITORIAL

    override fun createContentView(context: Context): View {
        val view = LinearLayout(context)
        view.orientation = LinearLayout.VERTICAL
        view.addView(TextView(context).apply { text = descriptor?.crumbtrailText })
        // A classification shows its title and a string shows itself; anything else leaves the
        // text null.
        view.addView(TextView(context).apply { text = (title as? DmStoreClassification)?.title ?: title as? String })
        val sortMenu = LinearLayout(context)
        view.addView(sortMenu)
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 4)
        view.addView(list)
        // Called once here; later calls come from the options' click listeners.
        showSortMenu(sortMenu, list)
        return ClientContentView(context, NavigationBase.getInstance().stateInfo).apply { addView(view) }
    }

    /** The sort menu's title and its orders, the one in force selected; choosing one reloads the items in it. */
    private fun showSortMenu(sortMenu: LinearLayout, list: RecyclerView) {
        // Clears the previous options so that each rebuild shows only one set.
        sortMenu.removeAllViews()
        // Builds the menu from the classification, else the content, else this screen, marking the
        // current sort. Only the options of the menu's first item are shown, and !! throws if
        // createSortMenu returns null.
        val sorting = SortMenuKt.createSortMenu(classification ?: content ?: this, sort, false)!!.items[0]
        sortMenu.addView(TextView(sortMenu.context).apply { text = sorting.title })
        for (option in sorting.items) {
            sortMenu.addView(TextView(sortMenu.context).apply {
                text = option.title
                isSelected = option.selected
                setPadding(24, 0, 24, 0)
                setOnClickListener {
                    // The option's id must name a SortOrder constant, or valueOf throws
                    // IllegalArgumentException.
                    sort = StoreQuery.SortOrder.valueOf(option.id)
                    showSortMenu(sortMenu, list)
                }
            })
        }
        // Each rebuild launches its own coroutine on the main dispatcher, and that coroutine sets
        // the adapter when its fetch returns.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A classification is fetched by its id with 0 as the second argument; params are
                // fetched by their classification and limit, with their genre. Both use the sort
                // in force.
                list.adapter = HorizontalListAdapter(when (content) {
                    is DmStoreClassification -> HubContentRepository.fetchItems(content.id, 0, sort = sort)
                    is ContentSections.ContentParams -> HubContentRepository.fetchItems(content.classification, content.limit, genre = content.genre, sort = sort)
                    else -> emptyList()
                })
            } catch (e: IOException) {
                // Only an IOException is caught, and the grid then keeps the adapter it had.
                Logger.ignoreException(e)
            }
        }
    }

    /**
     * The content types of the second argument.
     */
    enum class ContentType {
        CHANNEL_SWIMLANE, LINEAR_EVENT_SWIMLANE, TV_ON_AIR, TV_CHANNELS, FAVORITES, FAVORITE_CHANNELS,
        RECENTLY_VIEWED, RECENTLY_VIEWED_CHANNELS, WATCH_AGAIN, WATCHLIST, RECOMMENDATION_PREFERENCE,
        RECOMMENDATION_TOPLIST, RECOMMENDATION_BECAUSE_YOU_WATCHED, RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT,
        CUSTOM_CONTENT_FILTER, STORE_CONTENT, STORE_CLASSIFICATIONS
    }
}
