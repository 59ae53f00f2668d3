/*
 * Stand-in for the verification (GreatWall) SDK's HTTP client setup (outside code). The tree's RPC
 * library stand-in makes its own OkHttp client and reads the server from the settings, so the
 * client needs no setup; the common parameters are the device's, kept here for the frame's calls.
 */
package com.didi.greatwall.frame.http;

import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpInitializer {

    /** The parameters every frame call carries: the device's model and system version. */
    public static final Map<String, String> COMMON_PARAMS = new LinkedHashMap<>();

    private HttpInitializer() {
    }

    public static void initClient(Context context) {
    }

    public static void initCommonParams(Context context) {
        COMMON_PARAMS.put("model", Build.MODEL);
        COMMON_PARAMS.put("os", "Android " + Build.VERSION.RELEASE);
    }
}
