package com.didi.sdk.business.api;

import android.content.Intent;

/**
 * Parameters of a page opened through {@link PageRouter}.
 */
public final class PageParams {

    private PageParams() {
    }

    /** How a link is opened: the title of its page, and the page to go to when nothing opens it. */
    public static final class Options {

        public final String title;
        public final Intent fallbackIntent;

        Options(Builder b) {
            title = b.title;
            fallbackIntent = b.fallbackIntent;
        }

        public static final class Builder {
            private String title;
            private Intent fallbackIntent;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setFallbackIntent(Intent fallbackIntent) {
                this.fallbackIntent = fallbackIntent;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }
}
