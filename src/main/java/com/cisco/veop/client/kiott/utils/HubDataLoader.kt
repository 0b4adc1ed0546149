package com.cisco.veop.client.kiott.utils

import android.text.TextUtils
import com.cisco.veop.client.ClientDictionary
import com.cisco.veop.client.api.HubContentRepository
import com.cisco.veop.client.hub.swimlane.SwimlaneFlowLoader
import com.cisco.veop.client.model.SwimlaneDataModel
import com.cisco.veop.client.screens.ContentSections
import com.cisco.veop.client.screens.MainHubContentView
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList

/** Loads the hub's swimlanes from the server (through HubContentRepository). */
object HubDataLoader {

    /** The swimlane of a classification, with its items; its section is the classification's. */
    suspend fun loadClassificationItems(
        contentParams: MainHubContentView.ClassificationMainSectionContentFilterDescriptor,
        classification: DmStoreClassification
    ): SwimlaneDataModel {
        val model = SwimlaneDataModel()
        model.id = classification.id
        model.title = classification.title
        model.classification = classification
        model.dataObject = classification
        // A fresh descriptor, not the caller's, so each swimlane keeps its own classification;
        // only the screen type and the limit carry over.
        model.contentParams = MainHubContentView.ClassificationMainSectionContentFilterDescriptor(contentParams.screenType).also {
            it.classification = classification.id
            it.storeClassification = classification
            it.limit = contentParams.limit
        }
        // Copied into an ArrayList<Any>, so the model holds its own list whatever list type
        // fetchItems returns.
        model.items = ArrayList<Any>(HubContentRepository.fetchItems(classification.id, contentParams.limit))
        return model
    }

    /** The swimlanes of one classification of the hub (with originQuery, the query they come from). */
    suspend fun loadClassificationSwimlanes(
        contentParams: MainHubContentView.ClassificationMainSectionContentFilterDescriptor,
        classification: DmStoreClassification,
        originQuery: Any?
    ): List<SwimlaneDataModel> {
        val loader = SwimlaneFlowLoader(contentParams, ArrayList())
        // The loader emits into this flow; toList suspends until load returns and gives every
        // emitted swimlane in order.
        return flow { loader.load(classification, this) }.toList()
    }

    /** A section's swimlane: the items of the classification it names (its id, else the configured id), with its filters. */
    suspend fun loadSwimlaneData(contentParams: ContentSections.ContentParams): SwimlaneDataModel {
        val model = SwimlaneDataModel()
        // With no classification, the description serves as the id.
        model.id = contentParams.classification ?: contentParams.description
        model.title = resolveTitle(contentParams)
        model.contentParams = contentParams
        // The section's detail is passed as the sort, next to its genre and limit.
        model.items = ArrayList<Any>(HubContentRepository.fetchItems(contentParams.classification, contentParams.limit,
            genre = contentParams.genre, sort = contentParams.detail))
        return model
    }

    /** The title of a section: its dictionary key's text, else its title. */
    fun resolveTitle(params: ContentSections.ContentParams): String? =
        if (!TextUtils.isEmpty(params.titleKey)) ClientDictionary.getLocalizedString(params.titleKey) else params.title
}
