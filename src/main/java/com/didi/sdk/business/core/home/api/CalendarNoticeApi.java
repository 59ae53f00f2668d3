package com.didi.sdk.business.core.home.api;

/** Adding a calendar notice (an order boom's reminder) for the driver. */
public interface CalendarNoticeApi {

    /** Told whether the notice was added. */
    interface ResultCallback {
        void onResult(Boolean success);
    }
}
