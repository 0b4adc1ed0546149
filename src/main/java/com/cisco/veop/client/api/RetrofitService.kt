package com.cisco.veop.client.api

import app.listeners.AppContext
import retrofit2.Retrofit

/** The Retrofit clients of the app server: the server itself and its CDN (the same server here). */
object RetrofitService {
    private val baseUrl: String
        get() = AppContext.getInstance().appBase.uxApiConnection.baseUrl.trimEnd('/') + "/"

    val retrofit: Retrofit by lazy { Retrofit.Builder().baseUrl(baseUrl).build() }

    val retrofitCDN: Retrofit by lazy { Retrofit.Builder().baseUrl(baseUrl).build() }
}
