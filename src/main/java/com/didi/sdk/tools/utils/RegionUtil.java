package com.didi.sdk.tools.utils;

import java.util.Locale;

/**
 * The device's region: the country of its locale (an ISO 3166 code such as "CN"), empty when the
 * locale has none.
 */
public final class RegionUtil {

    private RegionUtil() {
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }
}
