package com.cisco.veop.client.api

import app.json.decode.ParamWriter
import app.json.decode.registry.ContentRepository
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
import okhttp3.ResponseBody
import retrofit2.Call
import sdk.core.api.data.store.query.StoreQuery

/**
 * The hub's requests to the app server: the store classifications and the items of one, and the
 * values the request builders send.
 */
object HubContentRepository {

    /** The recording state a library list asks for when the caller gives none. */
    @JvmStatic
    fun recordingStateParam(type: ContentRepository.FilterType): String = when (type) {
        // Only SCHEDULED asks for "scheduled"; every other filter type asks for "recorded".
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

    /**
     * The when covers every ResponseType, so a new type will not compile until it is mapped here.
     */
    fun readerOf(type: ParamWriter.ResponseType): ParamWriter.JsonValueReader = when (type) {
        ParamWriter.ResponseType.CLASSIFICATION -> StoreClassificationParser.getInstance()
        ParamWriter.ResponseType.CLASSIFICATION_LIST -> StoreClassificationListParser.getInstance()
    }

    /** The classification with this id (the root one for null), with its child classifications. */
    suspend fun fetchClassification(id: String?): DmStoreClassification? = withContext(Dispatchers.IO) {
        val api = ApiServiceHolder.instance.refApi
        // A null id asks for the root classification.
        read(if (id == null) api.rootClassification() else api.classification(id)) {
            // The cast fails with a ClassCastException if the parser returns anything other than a
            // classification.
            classify(it, ParamWriter.ResponseType.CLASSIFICATION) as DmStoreClassification
        }
    }

    /**
     * The items of a classification (any for null; with term in their titles, of the genre and in the order, when
     * given), as many as limit (all for 0 or less).
     */
    suspend fun fetchItems(classificationId: String?, limit: Int, term: String? = null, genre: String? = null,
                           sort: StoreQuery.SortOrder? = null): List<DmEvent> = withContext(Dispatchers.IO) {
        // A limit of 0 or less is sent as null, which leaves the parameter out.
        read(ApiServiceHolder.instance.refApi.content(classificationId, if (limit > 0) limit else null, term, genre, sortParam(sort))) { readEvents(it) }
    }

    /** The server's name of a sort order (its field, "-" for descending); null for the server's own order. */
    private fun sortParam(sort: StoreQuery.SortOrder?): String? = when (sort) {
        StoreQuery.SortOrder.TITLE -> "title"
        StoreQuery.SortOrder.TITLE_DESCENDING -> "-title"
        // PRODUCTION_YEAR sorts descending, newest first. Any other order sends no sort.
        StoreQuery.SortOrder.PRODUCTION_YEAR -> "-year"
        else -> null
    }

    private fun readEvents(stream: InputStream): List<DmEvent> {
        val events = ArrayList<DmEvent>()
        val jp = JsonMapper.getJsonFactory().createParser(stream)
        var token = jp.nextToken()
        while (token != null) {
            // Only the "events" field of the top-level object counts; nested "events" fields are
            // skipped.
            if (token == JsonToken.FIELD_NAME && jp.currentName == "events" && jp.parsingContext.parent.inRoot()) {
                // Steps onto the array's start. The loop then reads objects until the first token
                // that is not an object's start.
                jp.nextToken()
                while (jp.nextToken() == JsonToken.START_OBJECT) {
                    events.add(EventParser.getInstance().parse(jp, jp.parsingContext.parent) as DmEvent)
                }
            }
            // Scanning goes on to the end of the document, past the events array.
            token = jp.nextToken()
        }
        return events
    }

    private fun <T> read(call: Call<ResponseBody>, read: (InputStream) -> T): T {
        // execute blocks, which is why the callers run on Dispatchers.IO.
        val response = call.execute()
        // A non-2xx answer throws with its code and URL, and the body is not read.
        if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code()} for ${call.request().url}")
        // use closes the stream after reading, also when the reader throws.
        return response.body()!!.byteStream().use(read)
    }
}

/** The sources a request names, comma-separated. */
fun sourceParams(vararg kinds: ContentRepository.ContentKind): String = kinds.joinToString(",") { it.param }

fun sourceParam(kind: ContentRepository.ContentKind): String = kind.param

/** Reads a classification answer: a classification or a list, as the reader makes. */
fun parseClassification(stream: InputStream, reader: ParamWriter.JsonValueReader): Any = reader.readStream(stream)
