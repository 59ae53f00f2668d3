package com.didi.sdk.business.api;

/**
 * The signed-in driver under the short name some callers import: {@link #hundredthirteenuacrgdnxj()}
 * hands out {@link DriverInfoProvider} (id, phone, ticket).
 */
public final class hundredthirteencmihg_2 {

    private hundredthirteencmihg_2() {
    }

    public static DriverInfoProvider hundredthirteenuacrgdnxj() {
        return DriverInfoProvider.getInstance();
    }
}
