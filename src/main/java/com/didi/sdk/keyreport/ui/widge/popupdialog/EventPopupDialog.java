package com.didi.sdk.keyreport.ui.widge.popupdialog;

/**
 * The traffic-event popup's callbacks that its parameters carry ({@code EventVoteParams.listener}).
 */
public class EventPopupDialog {

    /** Told when the driver closes an event's vote panel. */
    public interface Listener {
        void onVoteClosed(String eventId);
    }
}
