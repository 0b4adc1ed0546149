package com.cisco.veop.client.hub.swimlane

import com.cisco.veop.client.model.SwimlaneDataModel
import java.util.concurrent.CopyOnWriteArrayList

/** What changed in the hub's swimlane list. */
enum class SwimlaneEventType {
    /**
     * For SD_ADD, fromIndex to toIndex (exclusive) marks the new rows; SD_FULL is the last publish
     * of a load.
     */
    SD_INITIAL, SD_ADD, SD_CLEAR, SD_FULL
}

/** The hub's swimlanes, the last change to them (its kind and range) and the hub's name. */
class SwimlaneListState(
    var swimlanes: CopyOnWriteArrayList<SwimlaneDataModel>,
    var eventType: SwimlaneEventType,
    var fromIndex: Int,
    var toIndex: Int,
    var name: String
)
