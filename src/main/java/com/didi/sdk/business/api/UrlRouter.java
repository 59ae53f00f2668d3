package com.didi.sdk.business.api;

/** Opening a link under the name some callers use: hands out {@link PageRouter}. */
public final class UrlRouter {

    private UrlRouter() {
    }

    public static PageRouter getInstance() {
        return PageRouter.getInstance();
    }
}
