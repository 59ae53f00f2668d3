package com.didi.sdk.view.dialog;

/** The app's alert dialogs' parts: the icon a message is shown with. */
public final class AlertController {

    private AlertController() {
    }

    public enum IconType {
        /** A notice. */
        INFO
    }
}
