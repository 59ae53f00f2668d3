package com.didi.sdk.business.api;

/** How the app's web page opens a link: a {@link WebPageModel} is the page's options (title, query). */
public final class WebPageService {

    private WebPageService() {
    }

    public static class WebPageModel extends PageOptions {

        public static class Builder {
            private final WebPageModel model = new WebPageModel();

            public Builder setTitle(String title) {
                model.title = title;
                return this;
            }

            /** Appended to the link's query ("oid=..."). */
            public Builder setQuery(String query) {
                model.query = query;
                return this;
            }

            public WebPageModel build() {
                return model;
            }
        }
    }
}
