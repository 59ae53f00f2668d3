package com.didi.sdk.foundation.hybrid.model;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/** The page a web container shows: its link and title. */
public class HybridModel {

    private final String url;
    private final String title;

    public HybridModel(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /** The page link's query parameters (the first value of each), as the common-params report sends them. */
    public static Map<String, String> formatUrl(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
