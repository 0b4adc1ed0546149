package com.cisco.veop.sf_sdk.appserver.ux_api;

/** Told of each request that resolving an action sends, with the status the server answered. */
public interface RequestLogger {
    /**
     * statusCode is the server's HTTP status; error statuses are reported too, before the
     * exception is passed on.
     */
    void onRequest(String method, String url, int statusCode);
}
