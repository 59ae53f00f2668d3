package com.sdk.address.util;

import com.sdk.poibase.AddressParam;

/**
 * Checks on what an address page may offer for its AddressParam.
 */
public final class AddressCheckUtils {

    private AddressCheckUtils() {
    }

    /** Whether an empty search offers reporting a new place: only where the page shows its report entries. */
    public static boolean canAddAddress(AddressParam param) {
        return param != null && param.isDisplayTrafficReport;
    }
}
