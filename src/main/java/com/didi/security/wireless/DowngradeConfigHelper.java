/*
 * Fetches a downgrade decision from native code on a new thread while a 2 s timer races it, so the
 * callback gets either the parsed answer or a default all-false DowngradeConfig. Both paths call
 * isInitialized, which returns true just once per process. The callback therefore fires at most
 * once, and only for the first fetch that reaches it. The fetch thread also logs its outcome when
 * DowngradeApolloHelper enables downgrade logging.
 */
package com.didi.security.wireless;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * wsg sdk降级配置
 */
public class DowngradeConfigHelper {

    public static volatile boolean initialized = false;

    /**
     * wsg sdk降级配置拉取回调
     */
    public interface IDowngradeConfigCallback {
        /**
         * 返回配置
         * @param config wsg sdk降级配置
         */
        void onConfig(DowngradeConfig config);
    }

    public static void fetchConfig(final Context context, final IDowngradeConfigCallback callback) {

        final Timer timer = new Timer();
         timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If the fetch finished first, its timer.cancel kept this task from running;
                // otherwise this path delivers the default config and the later fetch result is
                // dropped.
                timer.cancel();
                if (!DowngradeConfigHelper.isInitialized()) {
                    return;
                }
                callback.onConfig(new DowngradeConfig());
            }
        }, 2 * 1000);

        Thread thread = new Thread() {
            @Override
            public void run() {
                String data = null;
                try {
                    long start = System.currentTimeMillis();
                    data = SecurityLib.nativeSyncRequestDowngradeConfig(context);
                    if (DowngradeApolloHelper.isDowngradeLog()) {
                        boolean fail = TextUtils.isEmpty(data);
                        long spend = System.currentTimeMillis() - start;
                        Map<String, Object> v = new HashMap<>();
                        // code is 1 and error holds the native error text when the response is
                        // null or empty; otherwise code is 0 and error is an empty string.
                        v.put("code", fail ? 1 : 0);
                        v.put("error", fail ? SecurityLib.nativeGetDowngradeApiError() : "");
                        v.put("time", spend);
                        v.put("data", data);
                        com.didichuxing.omega.sdk.Omega.trackEvent("tech_wsg_downgrade_config", v);
                    }
                } catch (Throwable ignore) {
                    // ignore
                }

                timer.cancel();
                if (!DowngradeConfigHelper.isInitialized()) {
                    return;
                }

                DowngradeConfig config = new DowngradeConfig();
                // 解析security server返回的配置
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // Expects a nested data object whose inner data string is "0" for a full
                        // downgrade or "1" for a device token one; other values, a missing inner
                        // key or bad JSON leave both flags false.
                        if (object.has("data")) {
                            object = object.getJSONObject("data");
                            if (object != null) {
                                String d = object.getString("data");
                                if ("0".equals(d)) {
                                    config.isWsgDowngrade = true;
                                } else if ("1".equals(d)) {
                                    config.isDeviceTokenDowngrade = true;
                                }
                            }
                        }
                    } catch (Throwable ignore) {
                        // ignore
                    }
                }
                callback.onConfig(config);
            }
        };
        thread.start();
    }

    public static boolean isInitialized() {
        return tryInit();
    }

    /**
     * Double-checked flip of the static flag: the first caller gets true, and every later caller
     * gets false.
     */
    public static boolean tryInit() {
        if (initialized) {
            return false;
        }

        synchronized (DowngradeConfigHelper.class) {
            if (initialized) {
                return false;
            }
            return initialized = true;
        }
    }

}
