/*
 * Collects request parameters into two key-sorted maps and turns the common ones into a signed
 * query string. Body parameters come from addParam or from an object's public fields via toMap;
 * common parameters come from addCommonParam. buildQueryString calls computeSign, which first
 * merges the common parameters into the body map, and only then adds the sign as a common
 * parameter, so the sign covers every other parameter but not itself.
 */
package kop;

import android.text.TextUtils;

import d50.GatewayConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import q50.CipherUtils;

public class ParamBuilder {
    public static final String API_NAME = "api";
    public static final String API_VERSION = "apiVersion";
    public static final String APP_KEY = "appKey";
    public static final String APP_VERSION = "appVersion";
    public static final String HW_ID = "hwId";
    public static final String MOBILE_TYPE = "mobileType";
    public static final String OS_TYPE = "osType";
    public static final String OS_VERSION = "osVersion";
    public static final String SIGN = "sign";
    public static final String TAG = "KOPBuilder";
    public static final String TIMESTAMP = "timestamp";
    public static final String TOKEN = "token";
    public static final String TTID = "ttid";
    public Map<String, String> bodyParams = new TreeMap<>();
    public Map<String, String> commonParams = new TreeMap<>();

    /**
     * Blank keys are ignored and blank or null values become "-1", so every stored entry has a
     * non-empty value.
     */
    public void addParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
                value = "-1";
            }
            this.bodyParams.put(key, value);
        }
    }

    public void addBody(Object body) {
        if (body != null) {
            this.bodyParams.putAll(toMap(body));
        }
    }

    public static Map<String, String> toMap(Object body) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        if (body == null) {
            return treeMap;
        }
        // getFields lists public fields, inherited ones included; static fields, names starting
        // with "$", null values and unreadable fields are left out. An object with public int a =
        // 5 and String b = null yields {a=5}.
        for (Field field : body.getClass().getFields()) {
            field.setAccessible(true);
            // skip static fields
            if ((field.getModifiers() & 8) <= 0) {
                try {
                    Object value = field.get(body);
                    if (!field.getName().startsWith("$") && value != null) {
                        treeMap.put(field.getName(), String.valueOf(value));
                    }
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("parseBodyEntryMap error,");
                    sb.append(e.getMessage());
                }
            }
        }
        return treeMap;
    }

    public String buildQueryString() {
        Map<String, String> map = this.commonParams;
        if (map == null || map.isEmpty()) {
            return "";
        }
        addCommonParam("sign", computeSign());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : this.commonParams.entrySet()) {
            String encoded = "";
            try {
                // If encoding fails the value is written as empty; keys are appended without
                // encoding.
                encoded = URLEncoder.encode(entry.getValue(), "UTF-8");
            } catch (Exception e) {
                StringBuilder message = new StringBuilder();
                message.append("buildUrl encode error, e = ");
                message.append(e.getMessage());
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(encoded);
            sb.append("&");
        }
        String query = sb.toString();
        // Drops the trailing "&": with commonParams {appKey=k, ttid=t} the result is
        // appKey=k&sign=<hash>&ttid=t, with keys in sorted order.
        return query.substring(0, sb.length() - 1);
    }

    public final String computeSign() {
        // Merging changes bodyParams itself, and on a shared key the common value replaces the
        // body value.
        this.bodyParams.putAll(this.commonParams);
        StringBuilder sb = new StringBuilder(GatewayConfig.getAppSecret());
        // For body {a=1} and common {b=2} the hashed text is the secret, then a1b2, then the
        // secret again; the result is the hash from CipherUtils.md5Hex.
        for (Map.Entry<String, String> entry : this.bodyParams.entrySet()) {
            sb.append(entry.getKey());
            sb.append(entry.getValue());
        }
        sb.append(GatewayConfig.getAppSecret());
        String emptySign = "";
        try {
            return CipherUtils.md5Hex(sb.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ignored) {
            // A failure yields an empty sign, which addCommonParam then stores as "-1".
            return emptySign;
        } catch (Exception e) {
            e.printStackTrace();
            return emptySign;
        }
    }

    public void addCommonParam(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
                value = "-1";
            }
            this.commonParams.put(key, value);
        }
    }
}
