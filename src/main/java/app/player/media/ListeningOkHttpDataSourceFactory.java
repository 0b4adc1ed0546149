/*
 * Builds HTTP data sources that report read timings when a ListenerProvider is given, creating one
 * new listener per data source; without a provider it behaves like the parent factory. Nested
 * providers build the OkHttp Call.Factory: the default one returns a plain OkHttpClient, and the
 * configurable one adds timeouts, redirect rules, a cookie jar, the manifest-request interceptor
 * and optional TLS settings.
 */
package app.player.media;

import androidx.annotation.Nullable;

import app.player.manifest.ManifestRequestInterceptor;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class ListeningOkHttpDataSourceFactory extends OkHttpDataSourceFactory {
    protected final OkHttpListeners.ListenerProvider listenerProvider;

    public ListeningOkHttpDataSourceFactory(Call.Factory callFactory, @Nullable String userAgent, @Nullable TransferListener listener, @Nullable OkHttpListeners.ListenerProvider listenerProvider) {
        // The parent receives null cache control.
        super(callFactory, userAgent, listener, null);
        this.listenerProvider = listenerProvider;
    }

    @Override
    protected OkHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        if (listenerProvider == null) {
            return super.createDataSourceInternal(defaultRequestProperties);
        }

        // No content-type predicate is passed, and createListener runs once per data source, so
        // sources do not share a listener.
        ListeningOkHttpDataSource dataSource = new ListeningOkHttpDataSource(
                callFactory,
                userAgent,
                null,
                cacheControl,
                defaultRequestProperties,
                listenerProvider.createListener()
        );
        // The factory's own TransferListener, when set, is attached to each created source.
        if (listener != null) dataSource.addTransferListener(listener);
        return dataSource;
    }

    public static class DefaultCallFactoryProvider {
        public DefaultCallFactoryProvider() {
        }

        public Call.Factory createCallFactory() {
            // Each call builds a separate client with OkHttp defaults.
            return new OkHttpClient();
        }
    }

    public static class ConfigurableCallFactoryProvider extends DefaultCallFactoryProvider {
        private final int connectTimeoutMs;
        private final int readTimeoutMs;
        private final boolean followSslRedirects;
        private final HostnameVerifier hostnameVerifier;
        private final SSLSocketFactory socketFactory;
        private final X509TrustManager trustManager;
        private final ManifestRequestInterceptor.ManifestListener mpdObserver;

        public ConfigurableCallFactoryProvider(int connectTimeoutMs, int readTimeoutMs, boolean followSslRedirects, HostnameVerifier hostnameVerifier, SSLSocketFactory socketFactory, X509TrustManager trustManager, ManifestRequestInterceptor.ManifestListener mpdObserver) {
            this.connectTimeoutMs = connectTimeoutMs;
            this.readTimeoutMs = readTimeoutMs;
            this.followSslRedirects = followSslRedirects;
            this.hostnameVerifier = hostnameVerifier;
            this.socketFactory = socketFactory;
            this.trustManager = trustManager;
            this.mpdObserver = mpdObserver;
        }

        // methods

        @Override
        public Call.Factory createCallFactory() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // connect timeout
            builder.connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS);

            // read timeout
            builder.readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS);

            // Ordinary redirects are always followed; redirects between http and https depend on
            // followSslRedirects.
            builder.followRedirects(true);

            builder.followSslRedirects(followSslRedirects);

            // ok http cookie jar
            builder.cookieJar(new JavaNetCookieJar(
                    new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            ));

            // Watches requests for new .mpd URLs and passes the URL that follows to mpdObserver; a
            // null observer is tolerated by the interceptor.
            builder.addInterceptor(new ManifestRequestInterceptor(mpdObserver));

            // set a hostname verifier
            if (hostnameVerifier != null) {
                builder.hostnameVerifier(hostnameVerifier);
            }

            // set a custom SSL factory
            if (socketFactory != null && trustManager != null) {
                builder.sslSocketFactory(socketFactory, trustManager);
            }

            return builder.build();
        }
    }
}
