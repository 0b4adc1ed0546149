/*
 * Builds two ApiServices proxies once, at class load, from RetrofitService's main and CDN Retrofit
 * instances, and exposes them through the single shared instance so callers pick an endpoint set
 * by getter.
 */
package com.cisco.veop.client.api;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ApiServiceHolder {

    public static final ApiServiceHolder instance;

    @NotNull
    private static final ApiServices refApi;
    @NotNull
    private static final ApiServices refApiCDN;

    private ApiServiceHolder() {
    }


    @NotNull
    public final ApiServices getRefApi() {
        return refApi;
    }

    @NotNull
    public final ApiServices getRefApiCDN() {
        return refApiCDN;
    }

    static {
        instance = new ApiServiceHolder();

        RetrofitService retrofitService = RetrofitService.INSTANCE;

        Object service = retrofitService.getRetrofit().create(ApiServices.class);
        // If create returned null this check throws, so class initialization fails instead of
        // storing a null proxy.
        Intrinsics.checkExpressionValueIsNotNull(service, "RetroFitService.retrofit…kAPIServices::class.java)");
        refApi = (ApiServices) service;
        // Same interface, built from the CDN Retrofit instance.
        service = retrofitService.getRetrofitCDN().create(ApiServices.class);
        Intrinsics.checkExpressionValueIsNotNull(service, "RetroFitService.retrofit…kAPIServices::class.java)");
        refApiCDN = (ApiServices) service;
    }
}
