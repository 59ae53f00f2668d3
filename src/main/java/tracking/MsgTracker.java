package tracking;

import com.didi.sdk.business.core.home.util.HomeStatistics;

/** Tracks that a message was shown on a page, with the message's statistics content. */
public final class MsgTracker {

    private MsgTracker() {
    }

    public static void track(String page, String statisticsContent) {
        HomeStatistics.INSTANCE.trackMsgItemShow(page, statisticsContent, null);
    }

    /** x90's message rows call the show {@code trackMsgItemShow}, and tell their clicks. */
    public static void trackMsgItemShow(String page, String statisticsContent) {
        track(page, statisticsContent);
    }

    public static void trackMsgItemClick(String page, String statisticsContent) {
        HomeStatistics.INSTANCE.trackMsgItemClick(page, statisticsContent, null);
    }
}
