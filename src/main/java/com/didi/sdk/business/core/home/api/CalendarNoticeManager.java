package com.didi.sdk.business.core.home.api;

/**
 * The home screen's calendar notice (the reminder card the driver may add to the calendar). When
 * the driver's work state changes (online, offline, a new listen mode, a trip closed) the notice
 * is reset: {@link CalendarNoticeService}'s listeners hear that it is off until home asks again.
 */
public final class CalendarNoticeManager {

    private static final CalendarNoticeManager INSTANCE = new CalendarNoticeManager();

    private CalendarNoticeManager() {
    }

    public static CalendarNoticeManager getInstance() {
        return INSTANCE;
    }

    public void resetNotice() {
        CalendarNoticeService.getInstance().notifyState(false);
    }

    public void reset() {
        resetNotice();
    }
}
