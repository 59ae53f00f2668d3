/*
 * Helpers for web URLs that recognise payment pages by address and fragment, and that add query
 * parameters. The page checks are plain substring tests on the whole string, so each fragment is
 * accepted with or without a slash after '#'. appendParam wraps one pair in a map for
 * appendParams, while appendQuery adds a prebuilt query string. Both strip a trailing '&' and then
 * join with '?', '&' or nothing. hasQueryParam reads only the text after the first '?'.
 */
package q70;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import b0.EmptyUtils;

public class UrlUtils {

    /**
     * 是否为指定页面
     */
    public static boolean isFinPayPasswordPage(String url) {
        // url must not be null, since startsWith is called without a check; any other address
        // returns false.
        if (url.startsWith("https://payment.example/finpay/index.html")) {
            // Each test matches anywhere in the string, so "#/password" also matches inside a
            // longer fragment such as "#/passwordReset".
            boolean res1 = url.contains("#/password") ||
                    url.contains("#/agreementPay") ||
                    url.contains("#/addBankCard") ||
                    url.contains("#/verifyPayPwd") ||
                    url.contains("#/cardManage") ||
                    url.contains("#/wallet/balance");
            boolean res2 = url.contains("#password") ||
                    url.contains("#agreementPay") ||
                    url.contains("#addBankCard") ||
                    url.contains("#verifyPayPwd") ||
                    url.contains("#cardManage") ||
                    url.contains("#wallet/balance");
            return res1 || res2;
        }
        return false;
    }


    /**
     * 是否为指定页面
     */
    public static boolean isPasswordPage(String url) {
        // Unlike the check above, any host qualifies here; only the reset page address or one of
        // the fragments decides the result.
        if (TextUtils.isEmpty(url)) return false;

        if (url.contains("https://cashier.example/h5views/forget_password.html")) {
            return true;
        }
        boolean res1 = url.contains("#/password") ||
                url.contains("#/agreementPay") ||
                url.contains("#/addBankCard") ||
                url.contains("#/verifyPayPwd") ||
                url.contains("#/cardManage") ||
                url.contains("#/wallet/balance");
        boolean res2 = url.contains("#password") ||
                url.contains("#agreementPay") ||
                url.contains("#addBankCard") ||
                url.contains("#verifyPayPwd") ||
                url.contains("#cardManage") ||
                url.contains("#wallet/balance");
        return res1 || res2;
    }


    public static String appendParam(@NonNull String url, @NonNull String key, String val) {
        if (TextUtils.isEmpty(url)) return "";
        // An empty key returns the url unchanged apart from trimming.
        if (TextUtils.isEmpty(key)) return url.trim();
        Map<String, String> param = new HashMap<>();
        param.put(key, val);
        return appendParams(url, param);
    }

    public static boolean hasQueryParam(String key, String url) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) return false;
            // Text after a second '?' lands in urls[2] and is never inspected.
            String[] urls = url.split("\\?");
            if (urls.length < 2) return false;
            String[] pairs = urls[1].split("&");
            for (String pair : pairs) {
                String[] kv = pair.split("=");
                // A key with no value, such as "id=" or a bare "id", is skipped and never counts
                // as present. With key "id", "x?a=1&id=5" returns true and "x?id=" returns false.
                if (kv.length < 2) continue;
                String q_key = kv[0];
                String q_val = kv[1];
                if (TextUtils.equals(key, q_key) && !TextUtils.isEmpty(q_val)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any runtime failure while parsing is reported as the key being absent.
            return false;
        }
        return false;
    }


    public static String appendParams(@NonNull String url, @NonNull Map<String, String> param) {
        if (TextUtils.isEmpty(url)) return "";
        if (EmptyUtils.isEmpty(param)) return url.trim();
        StringBuffer newParams = new StringBuffer("");
        Iterator<String> keys = param.keySet().iterator();
        String key;
        String value;
        while (keys.hasNext()) {
            key = keys.next();
            // Null or empty values become an empty string, which gives "key=".
            value = TextUtils.isEmpty(param.get(key)) ? "" : param.get(key);
            newParams.append(key).append("=").append(value);
            newParams.append("&");
        }
        // Removes the '&' added after the last pair.
        newParams.deleteCharAt(newParams.length() - 1);

        String u = url.trim();
        int end = u.length();
        // end and idx_mark are measured on the trimmed url before any trailing '&' is cut. For
        // example, "a" gives "a?k=v", "a?" gives "a?k=v", and both "a?x=1" and "a?x=1&" give
        // "a?x=1&k=v".
        int idx_mark = u.indexOf("?");
        //如果结尾一个&,去掉 后续直接+
        if (u.endsWith("&")) {
            u = u.substring(0, end - 1);
        }
        if (idx_mark > -1) {
            if ((end - 1) == idx_mark) {
                return u + newParams.toString();
            } else {
                return u + "&" + newParams.toString();
            }
        } else {
            return u + "?" + newParams.toString();
        }
    }

    public static Map<String, String> putParam(Map<String, String> map, @NonNull String key, String param) {
        if (map == null) {
            // A new map is created when none is given, so callers must keep the returned map
            // rather than the argument.
            map = new HashMap<String, String>();
        }
        map.put(key, param);
        return map;
    }

    public static String appendQuery(String url, String query) {
        // An empty query returns url untouched, even when url itself is null or empty.
        if (TextUtils.isEmpty(query)) return url;
        if (TextUtils.isEmpty(url)) return "";
        // 如果结尾一个&,去掉后续直接+
        if (url.endsWith("&")) {
            // Example: "a?x=1&" with "y=2" becomes "a?x=1" here and "a?x=1&y=2" below.
            url = url.substring(0, url.length() - 1);
        }
        if (url.contains("?")) {
            if (url.endsWith("?")) {
                return url + query;
            }
            return url + "&" + query;
        }
        return url + "?" + query;
    }

}
