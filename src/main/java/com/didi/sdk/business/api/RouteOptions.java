package com.didi.sdk.business.api;

/** How a page is opened, as {@link PageRouter} takes it: {@link #Params} is {@link PageOptions}. */
public final class RouteOptions {

    private RouteOptions() {
    }

    /** {@link PageOptions} under this name. */
    public static class Params extends PageOptions {

        /** Builds the options. */
        public static class Builder extends PageOptions.Builder {
        }
    }
}
