/*
 * Opens the See All screen for a swimlane and records a See All analytics event. openSeeAll picks
 * one of two paths from the swimlane model. When the content params are a main-section filter
 * descriptor, it derives a content type, section title and crumbtrail from them. When the data
 * object is a store classification, it builds those from the classification instead. Both paths
 * build a navigation-bar descriptor and an item builder, then push the See All screen class with a
 * positional argument list, so each entry is identified only by its place. The analytics event is
 * sent on every call, whether or not a screen was pushed.
 */
package com.cisco.veop.client.swimlane

import android.content.Context
import android.text.TextUtils
import com.cisco.veop.client.ClientDictionary
import com.cisco.veop.client.ClientUiCommon
import com.cisco.veop.client.analytics.Analytics
import com.cisco.veop.client.analytics.AnalyticsConstant
import com.cisco.veop.client.kiott.utils.HubDataLoader
import com.cisco.veop.client.kiott.utils.SectionFilterListener
import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.screens.ContentScreen
import com.cisco.veop.client.screens.MainHubContentView
import com.cisco.veop.client.screens.MainHubScreen2
import com.cisco.veop.client.widgets.EventScrollerItemCommon
import com.cisco.veop.client.widgets.NavigationBar
import com.cisco.veop.client.widgets.NavigationBar.NavigationBarButton
import com.cisco.veop.client.widgets.NavigationBar.ScrollerDescriptor
import com.cisco.veop.sf_sdk.dm.DmEvent
import com.cisco.veop.sf_sdk.dm.DmEventList
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import com.cisco.veop.sf_sdk.utils.Logger
import com.cisco.veop.sf_ui.utils.NavigationStack
import app.core.view.client.navigation.ClientViewStack
import java.io.Serializable

object SwimlaneNavigator {
    /**
     * Push failures are logged and swallowed, so the caller cannot tell whether navigation
     * happened. When the model fits neither path, only the analytics event is sent.
     */
    fun openSeeAll(
        context: Context, mSwimlaneDataModel: SwimlaneDataModel, navigationDelegate: NavigationStack.NavigationDelegate?,
        dmEvent: Any, mainSectionDescriptor : NavigationBar.CrumbtrailText?, dynamicSwimlaneUpdate: SectionFilterListener?
    ) {

        Logger.debugMessage("VerticalSwimlaneListController", "'SEE ALL' is clicked")
        val params = mSwimlaneDataModel.contentParams()
        if (params is MainHubContentView.MainSectionContentFilterDescriptor) {
            var sectionTitle: String?
            val eventList = DmEventList()
            // PAGES and STORE map to null, so this path pushes nothing for them. Three types map
            // explicitly. Any other screen type is looked up by its enum name in ContentType.
            // valueOf throws IllegalArgumentException when no constant has that name, and the
            // catch turns that into null.
            val mainSectionType = when (mSwimlaneDataModel.contentParams()?.screenType) {
                ContentScreen.ScreenType.PAGES -> null
                ContentScreen.ScreenType.STORE -> null
                ContentScreen.ScreenType.CHANNEL_SWIMLANE -> MainHubScreen2.ContentType.CHANNEL_SWIMLANE
                ContentScreen.ScreenType.LINEAR_EVENT_SWIMLANE -> MainHubScreen2.ContentType.LINEAR_EVENT_SWIMLANE
                ContentScreen.ScreenType.TV_ON_AIR -> MainHubScreen2.ContentType.TV_ON_AIR
                else -> try {
                    MainHubScreen2.ContentType.valueOf(params.screenType.name)
                } catch (iae: IllegalArgumentException) {
                    null
                }
            }
            Logger.debugMessage("VSLC", "MainSectionType == " + params.screenType.name + ", " + mainSectionType)
            // A null content type ends this path here, with no screen pushed, although the
            // analytics at the end still runs.
            if (mainSectionType != null) {
                // The title starts as the resolved title. RECENTLY_VIEWED prefers the
                // recently-viewed name when the params are RecentlyViewedContentParams, and
                // otherwise a non-empty params title.
                sectionTitle = HubDataLoader.resolveTitle(params)
                if (params.screenType === ContentScreen.ScreenType.RECENTLY_VIEWED
                    && params is MainHubContentView.RecentlyViewedContentParams
                ) {
                    sectionTitle = params.recentlyViewedName
                } else if (params.screenType === ContentScreen.ScreenType.RECENTLY_VIEWED
                    && !TextUtils.isEmpty(params.title)
                )
                    sectionTitle = params.title
                else if (!TextUtils.isEmpty(sectionTitle)) {
                    // Only these six screen types keep the resolved title. TV_ON_AIR and FAVORITES
                    // also copy the swimlane's DmEvent items into eventList, skipping items of
                    // other types. Every other type clears the title, which is later replaced by
                    // the model's default title.
                    when (params.screenType) {
                        ContentScreen.ScreenType.PAGES, ContentScreen.ScreenType.STORE, ContentScreen.ScreenType.CHANNEL_SWIMLANE, ContentScreen.ScreenType.LINEAR_EVENT_SWIMLANE -> {
                        }

                        ContentScreen.ScreenType.TV_ON_AIR, ContentScreen.ScreenType.FAVORITES -> {
                            for (item in mSwimlaneDataModel.items()) {
                                if (item is DmEvent) {
                                    eventList.items.add(item)
                                }
                            }
                        }

                        else -> sectionTitle = null
                    }
                } else
                    sectionTitle = null

                var mainPageCrumbtrail: String? = null
                if (mSwimlaneDataModel.contentParams() != null) {
                    // The crumbtrail label is the main section descriptor's name, formatted
                    // through the dictionary.
                    val crumbtrailText = NavigationBar.CrumbtrailText(mainSectionDescriptor?.name)
                    mainPageCrumbtrail = ClientDictionary.formatCrumbtrail(crumbtrailText, null, -1)
                } else
                    mainPageCrumbtrail = (mSwimlaneDataModel.contentParams() as MainHubContentView.MainSectionContentFilterDescriptor).storeClassification?.title

                // When formatting the name yields nothing but a descriptor exists, the whole
                // descriptor is formatted instead.
                if (TextUtils.isEmpty(mainPageCrumbtrail) && mainSectionDescriptor != null) {
                    mainPageCrumbtrail = ClientDictionary.formatCrumbtrail(mainSectionDescriptor, null, -1)
                }
                // The bar shows back, crumbtrail and search buttons and is labelled with the
                // formatted crumbtrail string.
                val descriptor = ScrollerDescriptor(
                    arrayOf(
                        NavigationBarButton.BACK,
                        NavigationBarButton.CRUMBTRAIL,
                        NavigationBarButton.SEARCH
                    ), mainPageCrumbtrail
                )

                //Now while going to SeeAll Screen, send the previous crumbtrail
                descriptor.crumbtrail = mainSectionDescriptor

                // A non-empty titleKey replaces the label with its localized string.
                if (!TextUtils.isEmpty(params.titleKey))
                    descriptor.label =
                        ClientDictionary.getLocalizedString(params.titleKey)
                // The builder carries the swimlane's main title, section id, section type and the
                // See All item layout into the pushed screen.
                var builder =  EventScrollerItemCommon.Builder()
                builder.setTitle(mSwimlaneDataModel.mainTitle())
                builder.setSectionId(mSwimlaneDataModel.sectionId())
                builder.setSectionType(mSwimlaneDataModel.sectionType())
                builder.setLayout(ClientUiCommon.SEE_ALL_ITEM_TYPE);
                // An empty or cleared title falls back to the model's default title, so the screen
                // always receives the model's title choice.
                if (TextUtils.isEmpty(sectionTitle)) {
                    sectionTitle = mSwimlaneDataModel.defaultTitle()
                }
                // The arguments are, in order: descriptor, content type, title, content params
                // twice, section id as a string, filter listener, section params, builder. A null
                // navigationDelegate throws at the !! operator, and that exception is caught and
                // logged here, so nothing is pushed.
                try {
                    navigationDelegate!!.navigationStack.push(
                        ClientUiCommon.SEE_ALL_SCREEN_CLASS, listOf<Serializable?>(
                            descriptor, mainSectionType, sectionTitle,
                            mSwimlaneDataModel.contentParams(), mSwimlaneDataModel.contentParams(),
                            mSwimlaneDataModel.sectionId().toString(), dynamicSwimlaneUpdate, mSwimlaneDataModel.sectionParams(), builder
                        )
                    )
                } catch (e: Exception) {
                    Logger.ignoreException(e)
                }
            }
        } else if (mSwimlaneDataModel.dataObject() is DmStoreClassification) {
            val storeClassification = mSwimlaneDataModel.dataObject() as DmStoreClassification

            // Leaf classifications open as store content, and all others open as a list of child
            // classifications.
            var mainSectionType = if (storeClassification.isLeaf) MainHubScreen2.ContentType.STORE_CONTENT else MainHubScreen2.ContentType.STORE_CLASSIFICATIONS

            var mainPageCrumbtrail: String? = null
            // Without a main section descriptor the crumbtrail stays empty. The fallback below is
            // also skipped then, since it needs a descriptor too.
            if (mainSectionDescriptor != null) {
                val _crumbtrailText = NavigationBar.CrumbtrailText(mainSectionDescriptor?.name)
                mainPageCrumbtrail = ClientDictionary.formatCrumbtrail(_crumbtrailText, null, -1)
            } else
                mainPageCrumbtrail = ""

            if (TextUtils.isEmpty(mainPageCrumbtrail) && mainSectionDescriptor != null) {
                mainPageCrumbtrail = ClientDictionary.formatCrumbtrail(mainSectionDescriptor, null, -1)
            }
            val descriptor = ScrollerDescriptor(
                arrayOf(
                    NavigationBarButton.BACK,
                    NavigationBarButton.CRUMBTRAIL,
                    NavigationBarButton.SEARCH
                ), mainPageCrumbtrail
            )
            //Now while going to SeeAll Screen, send the previous crumbtrail
            descriptor.crumbtrail = mainSectionDescriptor
            // The builder is filled the same way as in the filter-descriptor path.
            var builder =  EventScrollerItemCommon.Builder()
            builder.setTitle(mSwimlaneDataModel.mainTitle())
            builder.setSectionId(mSwimlaneDataModel.sectionId())
            builder.setSectionType(mSwimlaneDataModel.sectionType())
            builder.setLayout(ClientUiCommon.SEE_ALL_ITEM_TYPE);
            try {
                // This path pushes onto the active view stack, not the caller's navigation
                // delegate, so navigationDelegate plays no part here. The classification fills the
                // title slot, the first params slot is null, and the classification appears again
                // in the second params slot.
                val activeViewStack : ClientViewStack = ClientViewStack.getActiveViewStack();
                activeViewStack.viewNavigationStack.push(
                    ClientUiCommon.SEE_ALL_SCREEN_CLASS, listOf<Serializable?>(
                        descriptor, mainSectionType, storeClassification, null,
                        storeClassification, mSwimlaneDataModel.sectionId().toString(), dynamicSwimlaneUpdate, mSwimlaneDataModel.sectionParams(), builder
                    )
                )
            } catch (e: Exception) {
                Logger.ignoreException(e)
            }
        }
        //Analytics
        val parameters = ClientUiCommon.createMapParamsInstance()
        // This runs after either path and also when neither matched, so every call records exactly
        // one SEE_ALL user action.
        parameters["userAction"] = AnalyticsConstant.UserAction.SEE_ALL.toString()
        Analytics.getInstance()
            .trackEvent(AnalyticsConstant.AnalyticsEvent.UI_USER_ACTION, parameters)

    }
}
