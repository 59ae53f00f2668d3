package com.didi.sdk.business.core.orderselector.constants;

/**
 * Why the order list is asked: the page opened, it refreshed itself, or the driver asked; sent with the
 * request as "scene".
 */
public enum RequestScene {
    FIRST_IN(1),
    REFRESH_AUTO(2),
    REFRESH_MANUAL(3);

    private final int code;

    RequestScene(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
