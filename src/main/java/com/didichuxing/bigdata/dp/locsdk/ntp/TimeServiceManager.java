package com.didichuxing.bigdata.dp.locsdk.ntp;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocNTPHelper;

/**
 * True time for the location SDK: the phone's clock corrected by the offset that the GNSS or NTP
 * time gave (LocNTPHelper).
 */
public final class TimeServiceManager {
    private static final TimeServiceManager INSTANCE = new TimeServiceManager();

    private TimeServiceManager() {
    }

    public static TimeServiceManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentTimeMillis() {
        return LocNTPHelper.currentTimeMillis();
    }
}
