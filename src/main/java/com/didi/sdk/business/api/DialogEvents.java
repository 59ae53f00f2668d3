package com.didi.sdk.business.api;

/** What happens to the app's dialogs, for modules that follow them. */
public final class DialogEvents {

    private DialogEvents() {
    }

    /** Told each dialog the app shows. */
    public interface AppDialogListener {
        void onDialogShown(DialogServiceProvider.DialogInfo info);
    }
}
