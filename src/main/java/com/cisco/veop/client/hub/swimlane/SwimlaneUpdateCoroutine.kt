/*
 * Merges one freshly fetched swimlane into the view model's swimlane list and tells the hub
 * RecyclerView what changed. It finds the swimlane by id, swaps in the new items, and picks a row
 * index, falling back to the page position on some screens. Channel screens refresh the nested row
 * adapter in place, while other screens notify, insert or remove the row. Finally the list is
 * posted to live data and progress is completed.
 */
package com.cisco.veop.client.hub.swimlane

import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.screens.ContentSections
import com.cisco.veop.client.screens.ContentScreen.ScreenType
import com.cisco.veop.sf_sdk.dm.DmChannel
import com.cisco.veop.sf_sdk.dm.DmEvent
import com.cisco.veop.client.hub.adapter.HorizontalListAdapter
import com.mobily.tv.R

internal class SwimlaneUpdateCoroutine(
    private val viewModel: MainHubViewModel,
    private val content: ContentSections.ContentParams,
    private val swimlaneData: SwimlaneDataModel
) {
    suspend operator fun invoke() {
        // Captured before the next statement replaces the items, so the comparisons below can tell
        // old from new.
        val oldData = viewModel.swimlaneListState.value?.swimlanes?.find {
            it.id == swimlaneData.id
        }?.items
        viewModel.swimlaneListState.value?.swimlanes?.find {
            it.id == swimlaneData.id
        }?.items = swimlaneData.items

        val newData = swimlaneData.items
        // Position of the matching swimlane in the list; null when no id matches or the state
        // holds no list.
        var index = viewModel.swimlaneListState.value?.swimlanes?.find {
            it.id == swimlaneData.id
        }?.let { viewModel.swimlaneListState.value?.swimlanes?.indexOf(it) }
        // A swimlane not listed yet takes its page position on these screens
        if (index == null) {
            if (content.screenType == ScreenType.LIBRARY_MY_DOWNLOADS || content.screenType == ScreenType.RECENTLY_VIEWED
                || content.screenType == ScreenType.RECENTLY_VIEWED_CHANNELS || content.screenType == ScreenType.TV_CHANNELS
                || content.screenType == ScreenType.FAVORITE_CHANNELS) {
                index = viewModel.pages.indexOf(content)
            }
        }

        // indexOf gives -1 when the page list lacks this content.
        if (index != null && index != -1) {
            if (content.screenType != ScreenType.TV_CHANNELS && content.screenType != ScreenType.FAVORITE_CHANNELS) {
                if (newData.isNotEmpty() && newData != oldData) {
                    val swimlaneCount = viewModel.swimlaneListState.value?.swimlanes?.size
                    // A row that already had items, or an index past the list end, only gets a
                    // change notification; for example, with 3 swimlanes and index 5 nothing is
                    // inserted, because add(5) would throw.
                    if (oldData?.isNotEmpty() == true || swimlaneCount == null || swimlaneCount < index) {
                        if (viewModel.swimlaneListState.value?.swimlanes != null) {
                            val recyclerView = viewModel.recyclerView
                            recyclerView?.adapter?.notifyItemChanged(index)
                        }
                    } else {
                        // add accepts any index up to the list size, which the check above
                        // ensures.
                        viewModel.swimlaneListState.value?.swimlanes?.add(index, swimlaneData)
                        val recyclerView = viewModel.recyclerView
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }
                } else if (newData != oldData) {
                    // Empty new data that differs from the old removes the swimlane; iteration
                    // runs over a copy so removal does not disturb it.
                    viewModel.swimlaneListState.value?.swimlanes?.let { swimlanes ->
                        swimlanes.toList().forEach { swimlaneModel ->
                            if (swimlaneModel.id == swimlaneData.id)
                                viewModel.swimlaneListState.value?.swimlanes?.remove(swimlaneModel)
                        }
                    }
                    val recyclerView = viewModel.recyclerView
                    recyclerView?.adapter?.notifyDataSetChanged()
                } else if (content.screenType == ScreenType.RECENTLY_VIEWED) {
                    // Reached when the items compare equal; the row still refreshes if the last
                    // item's stored play position differs, for example 1200 against 1500, and two
                    // nulls count as equal.
                    val newestVal = (oldData?.lastOrNull() as? DmEvent)?.extendedParams?.get("EVENT_EXTENDED_PARAMS_LAST_PLAY_POSITION") as? Long
                    val lastVal = (newData.lastOrNull() as? DmEvent)?.extendedParams?.get("EVENT_EXTENDED_PARAMS_LAST_PLAY_POSITION") as? Long

                    if (newestVal != lastVal) {
                        val recyclerView = viewModel.recyclerView
                        recyclerView?.adapter?.notifyItemChanged(index)
                    }
                }
            } else {
                val recyclerView = viewModel.recyclerView
                // Channel screens bypass the outer adapter: the row view at index is looked up and
                // its inner list updated, and an off-screen row yields null so nothing happens.
                val singleRow = recyclerView?.layoutManager?.findViewByPosition(index)
                val list = singleRow?.findViewById<RecyclerView>(R.id.swimlane_content_list)
                if (viewModel.sameChannelContent(oldData, newData, DmChannel::class)) {
                    list?.let {
                        (it.adapter as HorizontalListAdapter).updateItems(swimlaneData.items)
                    }
                }
            }
        }
        viewModel.swimlaneListState.value?.swimlanes?.let {
            // postValue applies the value on the main thread later, so observers may see the list
            // only after this method returns.
            viewModel.swimlaneLiveData.postValue(it)
        }
        // The posted list counts even if postValue has not applied it yet.
        if (viewModel.swimlaneListState.value?.swimlanes != null || viewModel.swimlaneLiveData.value != null) {
            viewModel.progressListener?.onComplete()
        }
    }
}
