package com.didi.sdk.business.view;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a dialog fragment on a page's fragment manager (none: nothing shows), under a tag of its
 * class and the given number.
 */
public final class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    public static DialogHelper instance() {
        return INSTANCE;
    }

    public void show(FragmentManager manager, DialogFragment dialog, int tag) {
        if (manager == null || dialog == null || manager.isStateSaved()) {
            return;
        }
        dialog.show(manager, dialog.getClass().getName() + "#" + tag);
    }
}
