/*
 * Builds a URL string in place. addParam skips empty names or values, calls appendSeparator to add
 * '?' or '&', then calls appendParam to write name=value, optionally UTF-8 encoded. Each call
 * changes the public url field and returns this for chaining.
 */
package com.peltelin.driver.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

    public String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    public UrlBuilder addParam(String paramName, String paramValue) {
        return addParam(paramName, paramValue, false);
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * 拼接url后在跟上paramValue，对本身的url做修改
     */
    public final void appendParam(String ParamName, String ParamValue, boolean isEncode) {
        // The name is never encoded; only the value goes through URLEncoder.
        url = url.concat(ParamName).concat("=");
        if (isEncode) {
            String paramString = "";
            try {
                paramString = URLEncoder.encode(ParamValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                paramString = URLEncoder.encode(ParamValue);
            }

            // URLEncoder.encode() 会把空格转化成‘+’，这里还原成%20
            if (!TextUtils.isEmpty(paramString)) {
                // For example, "a b" encodes to "a+b" and ends up as "a%20b". A literal plus was
                // already encoded as %2B, so it is untouched.
                paramString = paramString.replaceAll("\\+", "%20");
            }
            url = url.concat(paramString);
        } else {
            url = url.concat(ParamValue);
        }
    }

    /**
     * 添加参数，参数名或参数值为空时不添加
     */
    public UrlBuilder addParam(String paramName, String paramValue, boolean isEncode) {
        if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
            appendSeparator();
            appendParam(paramName, paramValue, isEncode);
        }

        return this;
    }

    public final void appendSeparator() {
        if (!TextUtils.isEmpty(url)) {
            // No separator follows a trailing '?' or '&'. An empty url gets none, so the name is
            // written first.
            if (!url.endsWith("?") && !url.endsWith("&")) {
                if (!url.contains("?")) {
                    url += "?";
                } else {
                    url += "&";
                }
            }
        }
    }


    /**
     * 返回url中最后一个'?'之后的部分，没有时返回null
     */
    public static String extractQuery(String url) {
        url = url.trim();
        String[] strs = url.split("[?]");
        String ret = null;
        // For "a?b?c", split yields [a, b, c] and the loop keeps "c". For "a?", split drops the
        // trailing empty piece, so the result is null.
        if (url.length() > 1 && strs.length > 1) {
            for (int i = 1; i < strs.length; i++) {
                ret = strs[i];
            }
            return ret;
        }
        return null;
    }
}
