package com.didi.sdk.business.api;

/** How a web page is opened, as {@link PageRouter} takes it: {@link #Options} is {@link PageOptions}. */
public final class WebParams {

    private WebParams() {
    }

    /** {@link PageOptions} under this name. */
    public static class Options extends PageOptions {

        /** Builds the options. */
        public static class Builder extends PageOptions.Builder {
        }
    }
}
