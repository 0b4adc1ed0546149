package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.api.HubContentRepository
import com.cisco.veop.sf_sdk.dm.DmStoreClassification

// Fetches the store classification and returns its child classifications
internal class ClassificationFetchCoroutine {
    suspend operator fun invoke(): List<DmStoreClassification>? {
        // Passing null fetches the root classification; a null result or missing child list
        // returns null rather than an empty list.
        val classification = HubContentRepository.fetchClassification(null)
        return classification?.classifications?.items
    }
}
