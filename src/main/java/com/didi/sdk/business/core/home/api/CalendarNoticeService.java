package com.didi.sdk.business.core.home.api;

import java.util.concurrent.CopyOnWriteArrayList;

import report.ReportStateListener;

/**
 * Keeps the listeners of the home screen's calendar-notice state and tells each of them a new
 * state.
 */
public final class CalendarNoticeService {

    private static final CalendarNoticeService INSTANCE = new CalendarNoticeService();

    private final CopyOnWriteArrayList<ReportStateListener> listeners = new CopyOnWriteArrayList<>();

    private CalendarNoticeService() {
    }

    public static CalendarNoticeService getInstance() {
        return INSTANCE;
    }

    public void addListener(ReportStateListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ReportStateListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener the calendar notice's new state. */
    public void notifyState(boolean noticeOn) {
        for (ReportStateListener listener : listeners) {
            listener.onStateChanged(noticeOn);
        }
    }
}
