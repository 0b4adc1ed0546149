package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository
import app.listeners.AppContext
import com.cisco.veop.sf_sdk.appserver.ux_api.EventParser
import com.cisco.veop.sf_sdk.appserver.ux_api.StoreClassificationListParser
import com.cisco.veop.sf_sdk.appserver.ux_api.StoreClassificationParser
import com.cisco.veop.sf_sdk.dm.DmEvent
import com.cisco.veop.sf_sdk.dm.DmStoreClassification
import com.cisco.veop.sf_sdk.utils.JsonMapper
import com.fasterxml.jackson.core.JsonToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * The hub's requests to the app server: the store classifications and the items of one, and the
 * values the request builders send.
 */
object HubContentRepository {

    /** The recording state a library list asks for when the caller gives none. */
    @JvmStatic
    fun recordingStateParam(type: ContentRepository.FilterType): String = when (type) {
        ContentRepository.FilterType.SCHEDULED -> "scheduled"
        else -> "recorded"
    }

    @JvmStatic
    fun recommendationSourceParam(kind: ContentRepository.ContentKind): String = kind.param

    @JvmStatic
    fun sourceParam(kinds: Array<ContentRepository.ContentKind>): String = sourceParams(*kinds)

    /** Reads a classification answer of the given type. */
    @JvmStatic
    fun classify(stream: InputStream, type: ParamWriter.ResponseType): Any = parseClassification(stream, readerOf(type))

    fun readerOf(type: ParamWriter.ResponseType): ParamWriter.JsonValueReader = when (type) {
        ParamWriter.ResponseType.CLASSIFICATION -> StoreClassificationParser.getInstance()
        ParamWriter.ResponseType.CLASSIFICATION_LIST -> StoreClassificationListParser.getInstance()
    }

    /** The classification with this id (the root one for null), with its child classifications. */
    suspend fun fetchClassification(id: String?): DmStoreClassification? = withContext(Dispatchers.IO) {
        get("/classifications" + (if (id == null) "" else "/$id")) {
            classify(it, ParamWriter.ResponseType.CLASSIFICATION) as DmStoreClassification
        }
    }

    /** The items of a classification (with term in their titles, when given), as many as limit (all for 0 or less). */
    suspend fun fetchItems(classificationId: String, limit: Int, term: String? = null): List<DmEvent> = withContext(Dispatchers.IO) {
        val query = StringBuilder()
        ParamWriter.write(query, "classification", classificationId)
        if (term != null) ParamWriter.write(query, "q", term)
        if (limit > 0) ParamWriter.write(query, "limit", limit.toString())
        get("/content?$query") { readEvents(it) }
    }

    private fun readEvents(stream: InputStream): List<DmEvent> {
        val events = ArrayList<DmEvent>()
        val jp = JsonMapper.getJsonFactory().createParser(stream)
        var token = jp.nextToken()
        while (token != null) {
            if (token == JsonToken.FIELD_NAME && jp.currentName == "events" && jp.parsingContext.parent.inRoot()) {
                jp.nextToken()
                while (jp.nextToken() == JsonToken.START_OBJECT) {
                    events.add(EventParser.getInstance().parse(jp, jp.parsingContext.parent) as DmEvent)
                }
            }
            token = jp.nextToken()
        }
        return events
    }

    private fun <T> get(path: String, read: (InputStream) -> T): T {
        val base = AppContext.getInstance().appBase.uxApiConnection.baseUrl
        val connection = URL(base + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Accept", "application/json")
        try {
            if (connection.responseCode != 200) throw java.io.IOException("HTTP ${connection.responseCode} for $path")
            return connection.inputStream.use(read)
        } finally {
            connection.disconnect()
        }
    }
}

/** The sources a request names, comma-separated. */
fun sourceParams(vararg kinds: ContentRepository.ContentKind): String = kinds.joinToString(",") { it.param }

fun sourceParam(kind: ContentRepository.ContentKind): String = kind.param

/** Reads a classification answer: a classification or a list, as the reader makes. */
fun parseClassification(stream: InputStream, reader: ParamWriter.JsonValueReader): Any = reader.readStream(stream)
