package com.didi.sdk.keyreport.ui.widge.popupdialog;

/**
 * The detail dialog of a traffic event; the navigation pages ask whether one is showing.
 */
public class EventDetailDialog {
    /** Whether an event's detail dialog is on screen. */
    public static volatile boolean sEventDetailDialogShow;
}
