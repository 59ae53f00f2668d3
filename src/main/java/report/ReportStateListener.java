package report;

import com.didi.sdk.business.api.AppLogger;

/**
 * Hears the home screen's calendar-notice state (home/MainActivity adds it to
 * CalendarNoticeService while it lives) and logs each state it is told.
 */
public class ReportStateListener {

    public void onStateChanged(boolean noticeOn) {
        AppLogger.getInstance().i("ReportStateListener", "calendar notice " + (noticeOn ? "on" : "off"));
    }
}
