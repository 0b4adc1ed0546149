/*
 * Supplies connections for http and https URLs to the client core through its ConnectionFactory
 * methods. createConnection takes a HeaderRequest from a pool and hands it the factory's current
 * SSL socket factory, hostname verifier and header map. releaseConnection resets it and returns it
 * to the pool. Headers are loaded from a JSON object string, and each HeaderRequest applies them
 * to its HttpURLConnection when it opens. Settings changed later do not affect a connection
 * already created, because it keeps the references it was given.
 */
package com.cisco.veop.sf_sdk.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import e.a.a.b.events.HttpClientCore.ConnectionFactory;
import e.a.a.b.events.HttpClientCore.HttpConnection;
import e.a.a.b.events.HttpClientCore.HttpRequest;

public class HttpRequestFactory implements ConnectionFactory
{
    private SSLSocketFactory                sslSocketFactory                = null;

    private HostnameVerifier                hostnameVerifier                = null;

    private Map<String, String>             headers                         = null;
    private final ObjectPool<HeaderRequest> requestPool                     = new ObjectPool<HeaderRequest>(10, 100,
                                                                                    HeaderRequest.class);

    @Override
    public HttpConnection createConnection()
    {
        final HeaderRequest connection = requestPool.acquire();
        connection.setProvider(this);
        connection.setSslSocketFactory(sslSocketFactory);
        connection.setHostnameVerifier(hostnameVerifier);
        connection.setHeaders(headers);
        return connection;
    }

    @Override
    public boolean canHandle(final HttpRequest httpRequest)
    {
        return !TextUtils.isEmpty(httpRequest.url)
                && (httpRequest.url.startsWith("http://") || httpRequest.url.startsWith("https://"));
    }

    @Override
    public void releaseConnection(final HttpConnection connection)
    {
        // Connections of any other type are ignored and never pooled. reset runs before release,
        // so nothing goes back into the pool unreset.
        if (connection instanceof HeaderRequest)
        {
            final HeaderRequest headerRequestBuilder = (HeaderRequest)connection;
            headerRequestBuilder.reset();
            requestPool.release(headerRequestBuilder);
        }
    }

    public void clearPool()
    {
        requestPool.trim();
    }

    public void loadHeaders(final String jsonHeaders)
    {
        try
        {
            // A JSON object such as {"X-Id":"7"} becomes one header, X-Id: 7. If parsing fails,
            // the exception is logged and ignored, and the previously loaded headers stay in
            // effect.
            final Map<String, String> headerDict = JsonMapper.getObjectMapper().readValue(jsonHeaders, Map.class);
            final Map<String, String> sourceHeaders = new HashMap<String, String>();
            sourceHeaders.putAll(headerDict);

            // Assign the headers at once in the last phase (atomic step),
            // so that readers never see a partially filled map.
            headers = sourceHeaders;
        }
        catch (final Exception e)
        {
            Logger.ignoreException(e);
        }
    }

    public static final class HeaderRequest extends HttpUrlConnectionStack.ConnectionTask
    {
        private Map<String, String> headers = null;

        @Override
        protected HttpURLConnection openConnection(final HttpRequest httpRequest) throws IOException
        {
            final HttpURLConnection connection = super.openConnection(httpRequest);

            // A null map, which is the value until loadHeaders succeeds, adds no headers.
            // setRequestProperty replaces any value already set for the same key.
            if (headers != null)
            {
                for (final Map.Entry<String, String> entry : headers.entrySet())
                {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            return connection;
        }

        public void setHeaders(final Map<String, String> headers)
        {
            this.headers = headers;
        }

    }

    public void setHostnameVerifier(final HostnameVerifier hostnameVerifier)
    {
        this.hostnameVerifier = hostnameVerifier;
    }

    public void setSslSocketFactory(final SSLSocketFactory sslSocketFactory)
    {
        this.sslSocketFactory = sslSocketFactory;
    }

}
