package com.cisco.veop.client.screens

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.navigation.ContentScreen
import com.cisco.veop.client.widgets.ClientContentView
import com.cisco.veop.sf_sdk.appserver.ux_api.UxApiClient
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants
import com.cisco.veop.sf_sdk.dm.DmAction
import com.cisco.veop.sf_sdk.dm.DmEvent
import com.cisco.veop.sf_sdk.dm.DmMenuItemList
import com.cisco.veop.sf_sdk.utils.Logger
import java.io.IOException

/**
 * The apps (the hub menu's KApps target): the items of its URL's answer (tlc://embeddedHubApps),
 * each a title over its apps; choosing an app performs its "ok" action, whose launchApp function
 * starts the app's launch intent. The arguments are the menu's: the target, the URL.
 */
class AppsScreen(args: List<Any?>) : ContentScreen() {
    /**
     * The second argument is the URL; a missing or non-string one leaves it null.
     */
    private val appsUrl = args.getOrNull(1) as? String

    override fun createContentView(context: Context): View {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // An IOException is logged and yields no items, so the screen shows an empty list.
        val items = try {
            UxApiClient.getInstance().resolve(DmAction().apply { setUrl(appsUrl) }, null).models[UxConstants.MODEL_MENU_ITEM_LIST] as? DmMenuItemList
        } catch (e: IOException) {
            Logger.ignoreException(e)
            null
        }
        for (item in items?.items.orEmpty()) {
            list.addView(TextView(context).apply { text = item.title; setPadding(24, 16, 24, 16) })
            // Each item's apps come from this extended parameter, and every entry in it is cast to
            // DmEvent.
            for (app in item.extendedParams["UX_MENU_ITEM_EXTENDED_PARAMS_ASSETS"] as List<*>) {
                app as DmEvent
                list.addView(TextView(context).apply {
                    text = app.title
                    // Apps are indented 48 pixels against their title's 24, so they sit under it.
                    setPadding(48, 16, 24, 16)
                    setOnClickListener { perform(it.context, app) }
                })
            }
        }
        return ClientContentView(context, null).apply { addView(ScrollView(context).apply { addView(list) }) }
    }

    /** Performs the app's "ok" action: its launchApp function starts the app's launch intent. */
    private fun perform(context: Context, app: DmEvent) {
        for (action in app.extendedParams["actions"] as List<*>) {
            action as DmAction
            // Only the children of "ok" actions are looked at; actions with other triggers do
            // nothing.
            for (child in if (action.trigger == "ok") action.children else emptyList()) {
                if (child.type == UxConstants.ACTION_TYPE_FUNCTION && child.uiFunctionName == "launchApp") {
                    // The app's id is taken as its package name; a package with no launch intent
                    // starts nothing.
                    context.packageManager.getLaunchIntentForPackage(app.id)?.let { context.startActivity(it) }
                }
            }
        }
    }
}
