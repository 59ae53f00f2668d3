/*
 * Builds the URL for the face session id request from an optional host, falling back to BASE_URL
 * when none is given.
 */
package com.didichuxing.diface.utils;

import android.text.TextUtils;

@SuppressWarnings("ALL")
public class HttpUtil {
    public static final String BASE_URL = "https://security.example/";
    public static final String COMMON_PATH = "sec/risk-gateway/common/";
    public static final String API_VERSION = "1.0.0";
    public static final String DEFAULT_CODE = "190001";

    /**
     * 获取SessionIdUrl
     * @param baseUrl 根host
     * @return sessionIdUrl
     */
    public static String buildSessionIdUrl(String baseUrl) {
        String sessionIdUrl;
        // TextUtils.isEmpty is true for null as well as an empty string, so both take the BASE_URL
        // branch.
        if (!TextUtils.isEmpty(baseUrl)) {
            // Adds a slash only when it is missing, so a host of host and host/ both give
            // host/sec/risk-gateway/common/dd_face_apply_sessionid?apiVersion=1.0.0.
            if (baseUrl.charAt(baseUrl.length() - 1) != '/') {
                baseUrl = baseUrl + "/";
            }
            sessionIdUrl = baseUrl + "sec/risk-gateway/common/dd_face_apply_sessionid?" +
                    "apiVersion=1.0.0";
        } else {
            sessionIdUrl = BASE_URL + "sec/risk-gateway/common/dd_face_apply_sessionid?" +
                    "apiVersion=1.0.0";
        }
        return sessionIdUrl;
    }
}
