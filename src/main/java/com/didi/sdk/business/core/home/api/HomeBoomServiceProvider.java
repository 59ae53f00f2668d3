package com.didi.sdk.business.core.home.api;

import android.content.Context;

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;

/** The order boom (busy periods) part of home: its page, its reminders and its data. */
public interface HomeBoomServiceProvider {

    /** Told whether a reminder was taken. */
    interface ResultCallback {
        void onResult(Boolean success);
    }

    void openBoomPage(Context context);

    void queryCalendarNotice(CalendarNoticeInfo noticeInfo, ResultCallback callback);

    void refresh();
}
