package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's app config as the app last got it (kept across starts): customer service phone and
 * link, WeChat ids, the query interval of the serving order, and the app's web links. Each value
 * falls back to its default while the server has given none.
 */
public class ServerConfig {

    /** Seconds between serving-order queries when the server gives none. */
    public static final long DEFAULT_QUERY_ORDER_INTERVAL = 60L;

    private static final String PREFS = "kf_server_config";
    private static final String KEY_CONFIG = "config";

    private JSONObject config;

    private static SharedPreferences prefs() {
        return AppContextProvider.getInstance().getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized JSONObject config() {
        if (config == null) {
            try {
                config = new JSONObject(prefs().getString(KEY_CONFIG, "{}"));
            } catch (JSONException e) {
                config = new JSONObject();
            }
        }
        return config;
    }

    /** Keeps the server's config (null: the kept one stays). */
    public synchronized void update(JSONObject serverConfig) {
        if (serverConfig == null) {
            return;
        }
        config = serverConfig;
        prefs().edit().putString(KEY_CONFIG, serverConfig.toString()).apply();
    }

    public String getString(String key, String fallback) {
        String value = config().optString(key, "");
        return value.isEmpty() ? fallback : value;
    }

    public String getWechatId() {
        return getString("wechat_id", "");
    }

    public String getCustomerServicePhone() {
        return getString("customer_service_phone", "");
    }

    public String getServicePhone() {
        return getCustomerServicePhone();
    }

    public String getDefaultCustomerLink() {
        return getString("default_customer_link", "");
    }

    /** Seconds between serving-order queries. */
    public long getQueryOrderInterval() {
        long interval = config().optLong("query_order_interval", DEFAULT_QUERY_ORDER_INTERVAL);
        return interval > 0 ? interval : DEFAULT_QUERY_ORDER_INTERVAL;
    }
}
