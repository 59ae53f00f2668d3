package com.didi.sdk.business.api;

/** Opening a web page under the name some callers use: hands out {@link PageRouter}. */
public final class WebPageRouter {

    private WebPageRouter() {
    }

    public static PageRouter getInstance() {
        return PageRouter.getInstance();
    }
}
