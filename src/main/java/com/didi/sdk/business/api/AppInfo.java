package com.didi.sdk.business.api;

import org.json.JSONObject;

/**
 * The app's own ids and links from the server's config ({@link ServerConfig}): the WeChat app id,
 * the default web page and the web pages of the driver's account.
 */
public class AppInfo {

    private final ServerConfig config;
    private final UrlConfig urlConfig;

    AppInfo(ServerConfig config) {
        this.config = config;
        this.urlConfig = new UrlConfig(config);
    }

    /** Keeps the server's config (null: the kept one stays). */
    public void update(JSONObject serverConfig) {
        config.update(serverConfig);
    }

    public String getWxAppId() {
        return config.getString("wx_app_id", "");
    }

    public String getDefaultUrl() {
        return config.getString("default_url", "");
    }

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    /** The web pages of the driver's account. */
    public static class UrlConfig {
        private final ServerConfig config;

        UrlConfig(ServerConfig config) {
            this.config = config;
        }

        public String getPersonInfoUrl() {
            return config.getString("person_info_url", "");
        }
    }
}
