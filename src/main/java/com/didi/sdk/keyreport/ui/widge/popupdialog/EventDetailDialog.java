package com.didi.sdk.keyreport.ui.widge.popupdialog;

/**
 * The detail dialog of a traffic event on the map: whether one shows now (one at a time).
 */
public class EventDetailDialog {
    public static boolean sEventDetailDialogShow;
}
