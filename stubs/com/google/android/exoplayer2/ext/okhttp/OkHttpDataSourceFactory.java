/* STAND-IN for ExoPlayer's OkHttp extension: the factory of OkHttpDataSource (see there). */
// Stand-in for ExoPlayer's OkHttp extension (see OkHttpDataSource): the factory that makes
// OkHttpDataSource instances over one Call.Factory. Its fields are protected because the player
// code's factory extends it and builds its own sources from them.
package com.google.android.exoplayer2.ext.okhttp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.CacheControl;
import okhttp3.Call;

public class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    protected final Call.Factory callFactory;
    @Nullable protected final String userAgent;
    @Nullable protected final TransferListener listener;
    @Nullable protected final CacheControl cacheControl;

    public OkHttpDataSourceFactory(Call.Factory callFactory, @Nullable String userAgent, @Nullable TransferListener listener, @Nullable CacheControl cacheControl) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
        this.cacheControl = cacheControl;
    }

    @Override
    protected OkHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        OkHttpDataSource dataSource = new OkHttpDataSource(callFactory, userAgent, null, cacheControl, defaultRequestProperties);
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }
}
