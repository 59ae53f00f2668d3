package com.didi.sdk.business.api;

import android.content.Intent;

/**
 * How {@link PageRouter} opens a link: the web page's title and whether its title bar shows, a
 * query appended to the link, an intent to start when nothing takes the link, and a request code
 * for a result. The other values (mode, type, reload, ...) are kept for the page that reads them.
 * The app's parts build it under several names (H5Page.Options, PageParams.Options,
 * WebPage.Options, PageRequest.Options, RouteParams.Options, RouteOptions.Params,
 * Navigation.Request), all of them this.
 */
public class PageOptions {

    public String title;
    public boolean showTitleBar = true;
    public boolean titleRightVisible = true;
    public Intent fallbackIntent;
    public int mode;
    public int type;
    public boolean reload;
    public int requestCode = -1;
    /** Appended to the link after "?" (or "&" when it has a query). */
    public String query;
    /** The link itself when it is not given apart. */
    public String url;

    /** The link with {@link #query} appended. */
    public String applyQuery(String link) {
        if (query == null || query.isEmpty()) {
            return link;
        }
        if (link == null || link.isEmpty()) {
            return query;
        }
        return link + (link.contains("?") ? "&" : "?") + query;
    }

    /** Builds {@link PageOptions}. */
    public static class Builder {
        private final PageOptions options = new PageOptions();

        public Builder setTitle(String title) {
            options.title = title;
            return this;
        }

        public Builder setShowTitleBar(boolean show) {
            options.showTitleBar = show;
            return this;
        }

        public Builder setTitleRightVisible(boolean visible) {
            options.titleRightVisible = visible;
            return this;
        }

        public Builder setFallbackIntent(Intent intent) {
            options.fallbackIntent = intent;
            return this;
        }

        public Builder setMode(int mode) {
            options.mode = mode;
            return this;
        }

        public Builder mode(int mode) {
            return setMode(mode);
        }

        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder reload(boolean reload) {
            options.reload = reload;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            options.requestCode = requestCode;
            return this;
        }

        public Builder setQuery(String query) {
            options.query = query;
            return this;
        }

        public Builder query(String query) {
            return setQuery(query);
        }

        public Builder setUrlParams(String params) {
            return setQuery(params);
        }

        /** The query of the link (e.g. "oid=...&product=..."). */
        public Builder setUrl(String url) {
            return setQuery(url);
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public PageOptions build() {
            return options;
        }
    }
}
