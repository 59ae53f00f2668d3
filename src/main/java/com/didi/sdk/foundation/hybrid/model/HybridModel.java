package com.didi.sdk.foundation.hybrid.model;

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
}
