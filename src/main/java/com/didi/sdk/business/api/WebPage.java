package com.didi.sdk.business.api;

/** How a page is opened, as {@link PageRouter} takes it: {@link #Options} is {@link PageOptions}. */
public final class WebPage {

    private WebPage() {
    }

    /** {@link PageOptions} under this name too. */
    public static class WebPageParams extends PageOptions {

        /** Builds the options. */
        public static class Builder extends PageOptions.Builder {
        }
    }

    /** {@link PageOptions} under this name. */
    public static class Options extends PageOptions {

        /** Builds the options. */
        public static class Builder extends PageOptions.Builder {
        }
    }
}
