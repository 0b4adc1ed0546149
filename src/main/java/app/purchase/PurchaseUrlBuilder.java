/*
 * Builds the URLs that open the purchase and account web pages, and turns the query parameters
 * those pages return into callbacks. Each URL method starts from a page URL in ApiConstants and
 * adds its own parameters. It then adds the session, redirect and device parameters. Some methods
 * also sign everything after the first "?" and append the signature as "key". fetchUri reads a
 * returned URI, picks a response code from it and, for known page types, maps that code to one
 * callback. The shared instance keeps the context from its first creation for density lookups.
 */
package app.purchase;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.offline.ContentInfo;
import com.cisco.veop.client.offline.OfflineStore;
import com.cisco.veop.sf_sdk.utils.LocaleManager;
import com.cisco.veop.sf_sdk.utils.Logger;

import app.listeners.decode.ConfigRegistry;
import app.json.decode.ParamWriter;
import app.listeners.PreferenceStore;

import java.io.IOException;

public class PurchaseUrlBuilder implements OfflineStore {

    private static final String TAG = "a";
    /**
     * Preference key under which getLocale reads the session token; getUserAgent returns this key
     * string itself.
     */
    private static final String SESSION_TOKEN_KEY = "evergent_session_token";
    private static PurchaseUrlBuilder instance;
    private final String platform = "android";
    /**
     * Fallback redirect base, read once when the instance is created; getDeviceId uses it only
     * when the config registry has no "SessionGuard" entry.
     */
    private String baseUrl = AppConfig.c();
    private Context context;

    private PurchaseUrlBuilder(Context context) {
        this.context = context;
        // Empty bases are only logged, not rejected, so the builder still produces URLs. The
        // message names the base URL whenever that one is empty, even if both are.
        if (TextUtils.isEmpty(AppConfig.b()) || TextUtils.isEmpty(baseUrl)) {
            Logger.ignoreException(new Exception("Advanced Purchase " + (TextUtils.isEmpty(AppConfig.b()) ? "Base URL" : "Redirect URL") + " is Empty"));
        }
    }

    /**
     * Shared tail for the page URLs: sessionToken gets the stored token from getLocale and
     * redirect_uri gets the base from getDeviceId, then the device parameters follow.
     */
    private void appendSessionParams(StringBuilder s) throws IOException {
        ParamWriter.write(s, "sessionToken", getLocale());
        ParamWriter.write(s, "redirect_uri", getDeviceId());
        appendDeviceParams(s);
    }

    private void appendDeviceParams(StringBuilder s) {
        try {
            ParamWriter.write(s, "device_type", platform);
            ParamWriter.write(s, "lang", LocaleManager.getCurrentLanguage());
            ParamWriter.write(s, "header_height", toDp(ClientUiCommon.getTotalWidth()));
            ParamWriter.write(s, "horizontal_margin", toDp(ClientUiCommon.sideMargin2));
            ParamWriter.write(s, "header_font_size", toDp(ClientUiCommon.channelTextSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is checked and kept only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static PurchaseUrlBuilder getInstance(@NonNull Context context) {
        synchronized (PurchaseUrlBuilder.class) {
            if (instance == null) {
                synchronized (PurchaseUrlBuilder.class) {
                    if (instance == null) {
                        if (context == null) {
                            throw new IllegalArgumentException("Passed context is null.");
                        }
                        instance = new PurchaseUrlBuilder(context);
                    }
                }
            }
            return instance;
        }
    }

    // Converts a pixel value to density-independent pixels
    private String toDp(int value) {
        float displayDensity = context.getResources().getDisplayMetrics().density;
        // The division truncates toward zero: 301 px at density 2.0 gives 150.5, returned as
        // "150".
        return Integer.toString((int) (value / displayDensity));
    }

    /**
     * The page URLs from here through getDownloadPath carry no "key" signature, unlike the content
     * URLs further down.
     */
    @Override
    public String getBasePath() throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.PAYMENT_METHODS_URL);
        appendSessionParams(s);
        return s.toString();
    }

    @Override
    public String getLicensePath() throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.SELECT_PLAN_URL);
        appendSessionParams(s);
        return s.toString();
    }

    @Override
    public String getManifestPath() throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.SUBSCRIPTIONS_URL);
        appendSessionParams(s);
        return s.toString();
    }

    @Override
    public String getTempPath() throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.MANAGE_COUPONS_URL);
        appendSessionParams(s);
        return s.toString();
    }

    @Override
    public String getCachePath() throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.STORE_URL);
        appendSessionParams(s);
        return s.toString();
    }

    @Override
    public String getStoragePath() throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.PROFILE_URL);
        appendSessionParams(s);
        return s.toString();
    }

    @Override
    public String getDownloadPath() throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.PURCHASE_HISTORY_URL);
        appendSessionParams(s);
        return s.toString();
    }

    @Override
    public String resolveKey(@NonNull String key) throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.UPSELL_PACKAGES_URL);
        // Written before the shared tail so that the channel falls inside the signed portion.
        ParamWriter.write(s, "channel_id", key);
        appendSessionParams(s);
        try {
            // Signs everything after the first "?"; with no "?", indexOf gives -1 and the whole
            // URL is signed. The key is appended after signing, so it is not part of the signed
            // text. If signing fails, the URL is returned without it.
            String signature = ApiConstants.sign(s.substring(s.indexOf("?") + 1));
            ParamWriter.write(s, "key", signature);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
        return s.toString();
    }

    @Override
    public boolean fetchUri(Uri uri, String type, Callback<String> callback) {
        boolean isRedirected = false;
        // An explicit response_code wins. Only when it is absent are showMenu, showSearch and
        // purchaseStatus checked, in that order, and any match marks the result as a redirect.
        String responseCode = uri.getQueryParameter(ApiConstants.RESPONSE_CODE);
        if (responseCode == null) {
            if (uri.getBooleanQueryParameter(ApiConstants.SHOW_MENU, false)) {
                responseCode = ApiConstants.SHOW_MENU;
                isRedirected = true;
            } else if (uri.getBooleanQueryParameter(ApiConstants.SHOW_SEARCH, false)) {
                responseCode = ApiConstants.SHOW_SEARCH;
                isRedirected = true;
            } else if (!TextUtils.isEmpty(uri.getQueryParameter(ApiConstants.PURCHASE_STATUS))) {
                responseCode = uri.getQueryParameter(ApiConstants.PURCHASE_STATUS);
                isRedirected = true;
            }
        }

        // EVP0011 and EVP0013 count as redirects even when they arrive as response_code. Other
        // explicit codes, such as EVP0004, leave the result false.
        if (TextUtils.equals(responseCode, ApiConstants.EVP_0011) || TextUtils.equals(responseCode, ApiConstants.EVP_0013)) {
            isRedirected = true;
        }

        // type must not be null, since a switch on a null string throws. Types outside this list
        // return the redirect flag without any callback. For example, ?showMenu=true with type
        // "SVOD" returns true and calls onError("showMenu").
        switch (type) {
            case "LINEAR":
            case "MYACCOUNT":
            case "SELECTPLAN":
            case "SVOD":
            case "TVOD":
            case "WEBSTORE":
                dispatchResponseCode(responseCode, callback);
                break;
        }
        return isRedirected;

    }

    private void dispatchResponseCode(String responseCode, Callback<String> callback) {
        // When no code was found in the URI, no callback is made at all.
        if (responseCode == null) {
            return;
        }
        switch (responseCode) {
            case ApiConstants.EVP_0013:
            case ApiConstants.SUCCESS:
                callback.onSuccess(null);
                break;
            case ApiConstants.EVP_0011:
            case ApiConstants.EVP_0027:
            case ApiConstants.FAILURE:
                callback.onDismiss();
                break;
            case ApiConstants.EVP_0004:
                callback.onStart("");
                break;
            case ApiConstants.EVP_0006:
                callback.onCancel();
                break;
            case ApiConstants.EVP_0010:
                callback.onSuccess(null);
                break;
            case ApiConstants.SHOW_MENU:
            case ApiConstants.SHOW_SEARCH:
                callback.onError(responseCode);
                break;
            // Any unrecognized code, including a purchaseStatus value outside this list, is logged
            // and treated as a dismissal.
            default:
                Logger.infoMessage(TAG, "responseCode : " + responseCode + ", executing default block");
                callback.onDismiss();
                break;
        }
    }

    @Override
    public String getMediaUrl(@NonNull ContentInfo contentInfo) throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.PURCHASE_SUMMARY_URL);
        // All five content fields are written before the shared tail, so each one is covered by
        // the signature.
        ParamWriter.write(s, "contentId", contentInfo.getContentId());
        ParamWriter.write(s, "contentName", contentInfo.getTitle());
        ParamWriter.write(s, "purchaseOptionKey", contentInfo.getProvider());
        ParamWriter.write(s, "purchaseOptionType", contentInfo.getType());
        ParamWriter.write(s, "poster", contentInfo.getSource());

        appendSessionParams(s);
        try {
            String signature = ApiConstants.sign(s.substring(s.indexOf("?") + 1));
            ParamWriter.write(s, "key", signature);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
        return s.toString();

    }

    @Override
    public String getContentUrl(@NonNull ContentInfo contentInfo) throws IOException {
        StringBuilder s = new StringBuilder();
        s.append(ApiConstants.UPSELL_PACKAGES_URL);
        ParamWriter.write(s, "content_id", contentInfo.getContentId());
        appendSessionParams(s);

        try {
            String signature = ApiConstants.sign(s.substring(s.indexOf("?") + 1));
            ParamWriter.write(s, "key", signature);
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
        return s.toString();
    }

    @Override
    public String resolveUrl(String url) {
        StringBuilder s = new StringBuilder();
        s.append(url);
        try {
            // Only device parameters are added here, not the session or redirect ones.
            // appendDeviceParams swallows its own errors, so this catch covers signing, and a
            // failure returns the URL without a key.
            appendDeviceParams(s);
            String signature = ApiConstants.sign(s.substring(s.indexOf("?") + 1));
            ParamWriter.write(s, "key", signature);
            return s.toString();
        } catch (Exception e) {
            Logger.ignoreException(e);
        }
        return s.toString();
    }

    @Override
    public String getUserAgent() {
        return SESSION_TOKEN_KEY;
    }

    @Override
    public String getDeviceId() {
        // When the entry exists, its url with "/" appended becomes the redirect_uri; the registry
        // is queried once for the check and again for the value.
        if(ConfigRegistry.getInstance().getEntry("SessionGuard") == null) {
            return baseUrl;
        }else{
            return ConfigRegistry.getInstance().getEntry("SessionGuard").url + "/";
        }
    }

    @Override
    public String getLocale() {
        // Falls back to the literal "invalid_token" when nothing is stored, so the sessionToken
        // parameter still gets a value.
        return PreferenceStore.getInstance().getString(SESSION_TOKEN_KEY, "invalid_token");
    }

    @Override
    public void setBaseUrl(String baseUrl) {
    }
}
