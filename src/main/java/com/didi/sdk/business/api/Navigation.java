package com.didi.sdk.business.api;

/** How a page is opened, as {@link PageRouter} takes it: {@link #Request} is {@link PageOptions}. */
public final class Navigation {

    private Navigation() {
    }

    /** {@link PageOptions} under this name. */
    public static class Request extends PageOptions {

        /** Builds the options. */
        public static class Builder extends PageOptions.Builder {
        }
    }
}
