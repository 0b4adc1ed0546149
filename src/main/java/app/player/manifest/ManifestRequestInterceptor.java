package app.player.manifest;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps state across calls, so the instance must stay bound to a single client.
 */
public class ManifestRequestInterceptor implements Interceptor {

    // region Private StateVars

    private String lastManifestUrl = "";
    private boolean notifyPending = false;
    private ManifestListener listener;

    // endregion

    // region Overridden Methods

    /**
     * After a request for a new .mpd URL, the URL of the next request is passed to the listener.
     */
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        String requestPath = request.url().toString();

        // The listener is told about the request that follows a new manifest, not about the
        // manifest request itself.
        if (notifyPending) {
            if (listener != null) {
                listener.onManifestRequested(request.url());
            }
            notifyPending = false;
        }

        // Only a manifest URL that differs from the last one arms the notification; repeated
        // fetches of the same manifest do nothing.
        if (requestPath.endsWith(".mpd") && !lastManifestUrl.equals(requestPath)) {
            lastManifestUrl = requestPath;
            notifyPending = true;
        }

        return response;
    }

    // endregion

    // region Private Constructor

    private ManifestRequestInterceptor() {
        // empty
    }

    // endregion

    // region Public Constructor

    public ManifestRequestInterceptor(ManifestListener listener) {
        this.listener = listener;
    }

    // endregion

    // region Nested Types

    public interface ManifestListener {
        void onManifestRequested(HttpUrl baseUrl);
    }

    // endregion
}
