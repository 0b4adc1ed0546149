/*
 * Holds the query keys, response codes and page URLs that the purchase flow exchanges with its web
 * pages. It also signs query strings with an HMAC and renders the MAC bytes as fixed-width
 * lowercase hex. The URL constants are fixed once, when the class loads, from the base read at
 * that moment.
 */
package app.purchase;

import com.cisco.veop.client.AppConfig;

import java.math.BigInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ApiConstants {

    public static final String TX_ID = "txId";
    public static final String RESPONSE_CODE = "response_code";
    public static final String RESPONSE_STATUS = "response_status";
    public static final String RESPONSE_MESSAGE= "response_message";
    public static final String SHOW_MENU = "showMenu";
    public static final String SHOW_SEARCH = "showSearch";
    public static final String PURCHASE_STATUS = "purchaseStatus";
    public static final String EVP_0013 = "EVP0013";
    public static final String EVP_0011 = "EVP0011";
    public static final String EVP_0010 = "EVP0010";
    public static final String EVP_0006 = "EVP0006";
    public static final String EVP_0004 = "EVP0004";
    public static final String EVP_0027 = "EVP0027";
    public static final String SHOW_MENU_KEY = "showMenu";
    public static final String SHOW_SEARCH_KEY = "showSearch";
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    /**
     * Declared before the URL constants on purpose: static fields initialize in text order, so
     * moving it below them would make each URL start with "null".
     */
    private static String baseUrl = AppConfig.b();
    public static final String SELECT_PLAN_URL = baseUrl + "selectplan";
    public static final String PURCHASE_SUMMARY_URL = baseUrl + "purchasesummary";
    public static final String SUBSCRIPTIONS_URL = baseUrl + "subscriptions";
    public static final String STORE_URL = baseUrl + "store";
    public static final String PROFILE_URL = baseUrl + "profile";
    public static final String PAYMENT_METHODS_URL = baseUrl + "paymentmethods";
    public static final String PURCHASE_HISTORY_URL = baseUrl + "purchasehistory";
    public static final String MANAGE_COUPONS_URL = baseUrl + "managecoupons";
    public static final String UPSELL_PACKAGES_URL = baseUrl + "upsellpackages";


    // Hex-encoded HMAC signature of the given data
    public static String sign(String data) throws Exception {
        // Both the key and the data are turned into bytes with the platform default charset, so
        // the same input can sign differently under another default.
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKey = new SecretKeySpec("HMAC_SECRET_KEY_PLACEHOLDER".getBytes(), "HmacSHA1");
        sha256_HMAC.init(secretKey);
        // The raw MAC bytes go through toHex, so callers receive text that can be written straight
        // into a query parameter.
        return toHex(sha256_HMAC.doFinal(data.getBytes()));
    }

    public static String toHex(byte[] data) {
        BigInteger bi = new BigInteger(1, data);
        // The sign is forced positive and the width is two digits per byte, so leading zero bytes
        // survive. For example, {0x00, 0x0f} is the number 15 formatted with %04x, which gives
        // "000f".
        return String.format("%0" + (data.length << 1) + "x", bi);
    }

}
