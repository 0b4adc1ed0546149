package com.cisco.veop.client.screens

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ContentScreen
import com.cisco.veop.client.api.HubContentRepository
import com.cisco.veop.client.hub.adapter.HorizontalListAdapter
import com.cisco.veop.client.kiott.utils.HubDataLoader
import com.cisco.veop.client.widgets.NavigationBar
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import com.cisco.veop.sf_sdk.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The full content ("See All") of a swimlane: its crumbtrail, its title and all its items. The
 * arguments are SwimlaneNavigator's, by position: the navigation bar descriptor, the content type,
 * the title (or the store classification), the section's params and the content (params or
 * classification).
 */
class MainHubScreen2(args: List<Any?>) : ContentScreen() {
    val descriptor = args.getOrNull(0) as? NavigationBar.ScrollerDescriptor
    val contentType = args.getOrNull(1) as? ContentType
    private val title = args.getOrNull(2)
    private val content = args.getOrNull(4)

    override fun createContentView(context: Context): View {
        val view = LinearLayout(context)
        view.orientation = LinearLayout.VERTICAL
        view.addView(TextView(context).apply { text = descriptor?.crumbtrailText })
        view.addView(TextView(context).apply { text = (title as? DmStoreClassification)?.title ?: title as? String })
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        view.addView(list)
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val items: List<Any> = when (content) {
                    is DmStoreClassification -> HubContentRepository.fetchItems(content.id, 0)
                    is ContentSections.ContentParams -> HubDataLoader.loadSwimlaneData(content).items
                    else -> emptyList()
                }
                list.adapter = HorizontalListAdapter(items)
            } catch (e: IOException) {
                Logger.ignoreException(e)
            }
        }
        return view
    }

    enum class ContentType {
        CHANNEL_SWIMLANE, LINEAR_EVENT_SWIMLANE, TV_ON_AIR, TV_CHANNELS, FAVORITES, FAVORITE_CHANNELS,
        RECENTLY_VIEWED, RECENTLY_VIEWED_CHANNELS, WATCH_AGAIN, WATCHLIST, RECOMMENDATION_PREFERENCE,
        RECOMMENDATION_TOPLIST, RECOMMENDATION_BECAUSE_YOU_WATCHED, RECOMMENDATION_BECAUSE_YOU_WATCHED_CONTENT,
        CUSTOM_CONTENT_FILTER, STORE_CONTENT, STORE_CLASSIFICATIONS
    }
}
