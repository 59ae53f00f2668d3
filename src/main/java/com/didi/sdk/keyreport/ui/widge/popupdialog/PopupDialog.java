package com.didi.sdk.keyreport.ui.widge.popupdialog;

import com.didi.sdk.keyreport.unity.EventDetail;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;

/**
 * The traffic-event popup over the navigation map: what it shows and whom it tells as it opens,
 * changes height and closes.
 */
public class PopupDialog {

    /** What the popup shows: its kind, the event's votes and detail, and the car's speed source. */
    public static class PopupParams {
        public int showType;
        public EventVoteDetail eventVoteDetail;
        public EventDetail eventDetail;
        public SpeedListener updateSpeedListener;
    }

    /** The event a popup shows. */
    public static class EventInfo {
        public String eventId = "";
        public int subId;

        public EventInfo(String eventId, int subId) {
            this.eventId = eventId;
            this.subId = subId;
        }

        @Override
        public String toString() {
            return "EventInfo{eventId=" + eventId + ", subId=" + subId + "}";
        }
    }

    /** The car's current speed (-1 unknown), which hides the popup's buttons at speed. */
    public interface SpeedListener {
        int getSpeed();
    }

    /** Told as a popup opens, changes height, is replaced and closes. */
    public interface PopupCallback {
        void onShowNew(String eventId, int height);

        void onHideOld(EventInfo eventInfo);

        void onLayoutHeightChanged(String eventId, int height);

        void onHideAll(String eventId);

        default void onShowEventDetail(String eventId) {
        }
    }

    /** The report dialog's submit of a picked report (the submitter sends it, the callback hears the server). */
    public interface DialogCallback {
        void onSubmit(android.app.Activity activity, com.didi.sdk.keyreport.unity.ReportItem item,
                      com.didi.sdk.keyreport.reportparameter.input.FixInfo info, submit.ReportSubmitter submitter,
                      com.didichuxing.foundation.rpc.RpcService.Callback callback);
    }
}
