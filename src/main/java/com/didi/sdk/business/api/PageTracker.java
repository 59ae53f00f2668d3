package com.didi.sdk.business.api;

/**
 * Reports which page the driver sees: each page show is an analytics event with the page's name.
 */
public class PageTracker {

    public static final String EVENT_PAGE_SHOW = "page_show";

    private static final PageTracker INSTANCE = new PageTracker();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void onPageShow(String pageName) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("page", pageName);
        EventTracker.getInstance().track(EVENT_PAGE_SHOW, params);
    }
}
