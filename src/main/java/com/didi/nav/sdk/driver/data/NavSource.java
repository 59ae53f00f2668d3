package com.didi.nav.sdk.driver.data;

/**
 * Why a route is drawn or navigated: a drawn line only, normal navigation, car-pool navigation or
 * the heat map; value is the name the route server reads, code its number.
 */
public enum NavSource {
    DRAW("draw", 0),
    NORMAL_NAV("normal", 1),
    CAR_POOL_NAV("carpool", 2),
    HEAT("heat", 3);

    private final String value;
    private final int code;

    NavSource(String value, int code) {
        this.value = value;
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }
}
