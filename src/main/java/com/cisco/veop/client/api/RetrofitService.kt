package com.cisco.veop.client.api

import com.cisco.veop.client.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The Retrofit clients of the app server: the server itself and its CDN (the same server here).
 * Each request goes to the server the setting names when it is made.
 */
object RetrofitService {
    /**
     * On every request the scheme, host and port come from the current setting. Path and query
     * come from the base URL fixed at first use.
     */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val server = AppConfig.serverUrl().toHttpUrl()
        val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()

    val retrofit: Retrofit by lazy { Retrofit.Builder().baseUrl(AppConfig.serverUrl().trimEnd('/') + "/").client(client).build() }

    val retrofitCDN: Retrofit by lazy { Retrofit.Builder().baseUrl(AppConfig.serverUrl().trimEnd('/') + "/").client(client).build() }
}
