package com.didi.sdk.business.api;

/** The app's dialogs as a module reports them: whether its dialog is showing ({@link State}). */
public final class DialogApi {

    private DialogApi() {
    }

    /** A module's dialog: not shown, or showing. */
    public enum State {
        HIDDEN,
        SHOWING
    }
}
