package com.didi.sdk.util;

/** The map services' access key of a product, as the app sends it with its POI requests. */
public final class AccKeyUtil {
    /** The key the app's own POI requests carry (c7.AddressServiceImpl, SolmeLio params). */
    static final String ACC_KEY = "YOUR_ACC_KEY";

    private AccKeyUtil() {
    }

    public static String getAcckey(int productId) {
        return ACC_KEY;
    }
}
