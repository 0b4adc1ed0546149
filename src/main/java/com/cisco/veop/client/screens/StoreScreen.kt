package com.cisco.veop.client.screens

import android.content.Context
import android.view.View
import app.navigation.ContentScreen
import app.navigation.NavigationBase
import com.cisco.veop.client.api.HubContentRepository
import com.cisco.veop.client.widgets.ClientContentView
import com.cisco.veop.sf_sdk.dm.DmEvent
import com.cisco.veop.sf_sdk.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

/**
 * The store or the library (the hub menu's KStore and KLibrary targets): ScreenStateStore of that
 * section, its filters the server's classifications (the root classification's children). The
 * arguments are the menu's: the target, the URL.
 */
class StoreScreen(args: List<Any?>) : ContentScreen() {
    /**
     * Any first argument other than "KLibrary", including none or a non-string, opens the store.
     */
    val section = if (args.getOrNull(0) == "KLibrary") NavigationDefs.Section.LIBRARY else NavigationDefs.Section.STORE

    override fun createContentView(context: Context): View {
        val navigation = NavigationBase.getInstance().stateInfo
        val view = ClientContentView(context, navigation)
        // The view is returned empty at once. The screen state is added on the main thread only
        // after the classifications arrive.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A null response or a missing classification list gives no filters, and the
                // screen still shows.
                val filters = HubContentRepository.fetchClassification(null)?.classifications?.items.orEmpty()
                    .map { DmEvent().apply { id = it.id; title = it.title } }
                view.addView(ScreenStateStore(context, navigation, section, filters))
            } catch (e: IOException) {
                // Only an IOException is caught here. When one is caught, the view stays empty.
                Logger.ignoreException(e)
            }
        }
        return view
    }
}
