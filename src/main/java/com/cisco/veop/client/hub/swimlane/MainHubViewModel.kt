package com.cisco.veop.client.hub.swimlane

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.kiott.utils.ContentView
import com.cisco.veop.client.kiott.utils.HubDataLoader
import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.screendata.ProgressListener
import com.cisco.veop.client.screens.ContentSections
import com.cisco.veop.sf_sdk.utils.FetchPolicy
import com.cisco.veop.sf_sdk.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

/**
 * The hub's view model: the swimlanes of the sections the configuration names, loaded from the
 * server and published to the hub's adapter.
 */
class MainHubViewModel(val contentView: ContentView) : ViewModel() {
    var mContentFiltersList: MutableList<ContentSections.ContentParams>? = null
    val classificationFilters: List<ContentSections.ContentParams> get() = mContentFiltersList ?: emptyList()
    /** The sections shown as pages of their own. */
    val pages: MutableList<ContentSections.ContentParams> = ArrayList()
    val swimlaneListState = MutableLiveData<SwimlaneListState>()
    val swimlaneLiveData = MutableLiveData<CopyOnWriteArrayList<SwimlaneDataModel>>()
    var recyclerView: RecyclerView? = null
    var progressListener: ProgressListener? = null
    /**
     * With SupervisorJob, one failing load does not cancel the scope, so later loads can still be
     * launched. Loads run on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Loads the hub's swimlanes for the sections (the first one names the classifications). */
    fun loadHub(contentFilters: List<ContentSections.ContentParams>, listener: ProgressListener, showProgress: Boolean): Job {
        // The sections are copied, so later changes to the caller's list do not reach them.
        mContentFiltersList = contentFilters.toMutableList()
        progressListener = listener
        // setValue must run on the main thread, so loadHub must be called there. The state is
        // reset to empty before the load starts.
        swimlaneListState.value = SwimlaneListState(CopyOnWriteArrayList(), SwimlaneEventType.SD_INITIAL, 0, 0, "")
        return scope.launch {
            HubHomeLoadCoroutine(showProgress, listener).invoke()
            try {
                // Three fresh refs per load, so nothing carries over from an earlier load.
                LoadMainHubHome(this@MainHubViewModel, Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), listener).invoke(this)
                // the home's load has finished: the data is in step with the server
                FetchPolicy.getInstance().setForceRefresh(false)
            } catch (e: java.io.IOException) {
                // the server could not be reached: the hub shows the swimlanes loaded so far
                Logger.ignoreException(e)
            }
        }
    }

    /** Loads one swimlane's items again and puts them in its place. */
    fun refreshSwimlane(content: ContentSections.ContentParams): Job = scope.launch {
        // Runs in the view model's IO scope and is cancelled with it.
        SwimlaneDataCoroutine(this@MainHubViewModel, content).invoke()
    }

    suspend fun fetchSwimlaneData(content: ContentSections.ContentParams): SwimlaneDataModel =
        SwimlaneDataLoader(content).load()

    /** Whether both lists hold the same channels (by id), in the same order. */
    fun sameChannelContent(oldData: List<Any>?, newData: List<Any>, type: KClass<*>): Boolean {
        // A null old list, or one of a different size, never counts as the same.
        if (oldData == null || oldData.size != newData.size) return false
        return oldData.indices.all { i ->
            val a = oldData[i]; val b = newData[i]
            // Both entries of each pair must be of type before their ids are compared. Example:
            // [A, B] vs [A, B] is true; [A, B] vs [B, A] is false.
            type.isInstance(a) && type.isInstance(b) &&
                (a as com.cisco.veop.sf_sdk.dm.DmChannel).id == (b as com.cisco.veop.sf_sdk.dm.DmChannel).id
        }
    }

    override fun onCleared() {
        // Cancelling the scope stops every pending load once the view model is gone.
        scope.cancel()
    }

    companion object {
        @JvmStatic
        fun getContentFiltersList(viewModel: MainHubViewModel): MutableList<ContentSections.ContentParams>? = viewModel.mContentFiltersList

        @JvmStatic
        fun setContentFiltersList(viewModel: MainHubViewModel, list: MutableList<ContentSections.ContentParams>?) {
            viewModel.mContentFiltersList = list
        }

        /**
         * Publishes the swimlanes loaded so far: size more from idx on (SD_ADD), or the whole list
         * at the end (SD_FULL); the hub's adapter is told of the range.
         */
        fun updateAdapter(
            viewModel: MainHubViewModel,
            list: CopyOnWriteArrayList<SwimlaneDataModel>,
            idx: Int,
            size: Int,
            final: Boolean,
            query: Any?
        ) {
            // Before anything has been published, a fresh initial state is used.
            val state = viewModel.swimlaneListState.value
                ?: SwimlaneListState(CopyOnWriteArrayList(), SwimlaneEventType.SD_INITIAL, 0, 0, "")
            // Counted before the swimlanes are replaced, so the insert range covers only the new
            // rows.
            val shown = state.swimlanes.size
            // The list is copied, so later changes to it do not alter the published state.
            state.swimlanes = CopyOnWriteArrayList(list)
            state.eventType = if (final) SwimlaneEventType.SD_FULL else SwimlaneEventType.SD_ADD
            state.fromIndex = idx
            // toIndex is exclusive: idx 2 with size 3 gives the range 2 to 5.
            state.toIndex = idx + size
            // setValue: this must run on the main thread.
            viewModel.swimlaneListState.value = state
            viewModel.swimlaneLiveData.value = state.swimlanes
            // Example: 3 rows shown and a list of 5 inserts rows 3 and 4. A list that is the same
            // size or shorter notifies nothing.
            val added = list.size - shown
            if (added > 0) viewModel.recyclerView?.adapter?.notifyItemRangeInserted(shown, added)
        }
    }
}
