package com.didi.sdk.keyreport.ui.widge.popupdialog;

import cr.EventVoteParams;

/**
 * An event's panel at the bottom of the navigation page (the user-experience page): the opener
 * shows it with the event's parameters and closes it; it tells whether it is open.
 */
public interface BottomPopupWindowDialog {

    /** The car's current speed (-1 unknown); quick updates are refused at speed. */
    interface SpeedListener extends PopupDialog.SpeedListener {
    }

    /** What the opener hands on beside the event's parameters: the car's speed source. */
    class ExtendData {
        public SpeedListener updateSpeedListener;
    }

    boolean isAutoShow();

    SpeedListener getSpeedListener();

    boolean isFragmentOpen();

    void onDismissed();

    void showPanel(EventVoteParams params, boolean fullscreen, boolean isHideNavigation, int showType,
                   ExtendData extendData);

    void dismiss(boolean isAnimate);
}
