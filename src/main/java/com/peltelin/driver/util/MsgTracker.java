package com.peltelin.driver.util;

import com.didi.sdk.business.core.home.util.HomeStatistics;

/** The message list rows' show and click events, with the message's statistics content. */
public final class MsgTracker {

    private MsgTracker() {
    }

    public static void trackMsgItemShow(String page, String statisticsContent) {
        HomeStatistics.INSTANCE.trackMsgItemShow(page, statisticsContent, null);
    }

    public static void trackMsgItemClick(String page, String statisticsContent) {
        HomeStatistics.INSTANCE.trackMsgItemClick(page, statisticsContent, null);
    }
}
