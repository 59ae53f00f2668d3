package com.didi.sdk.business.api;

/** How a web page opens: its {@link Options} (the title shown above it). */
public final class WebParams {

    private WebParams() {
    }

    public static class Options {
        public final String title;

        Options(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public static class Builder {
            private String title;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Options build() {
                return new Options(title);
            }
        }
    }
}
