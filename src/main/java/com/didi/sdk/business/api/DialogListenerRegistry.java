/*
 * Keeps the listeners that DialogManager tells of each dialog it shows. The list is copy-on-write,
 * so listeners may register or unregister while notifyShown loops, and that loop sees the list as
 * it was when it began.
 */
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners DialogManager tells of each dialog it shows. */
public final class DialogListenerRegistry {

    private static final DialogListenerRegistry INSTANCE = new DialogListenerRegistry();

    private final List<DialogEvents.AppDialogListener> listeners = new CopyOnWriteArrayList<>();

    private DialogListenerRegistry() {
    }

    public static DialogListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void registerListener(DialogEvents.AppDialogListener listener) {
        // Null and already-registered listeners are skipped, so each listener hears of a dialog
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(DialogEvents.AppDialogListener listener) {
        listeners.remove(listener);
    }

    void notifyShown(DialogServiceProvider.DialogInfo info) {
        for (DialogEvents.AppDialogListener listener : listeners) {
            listener.onDialogShown(info);
        }
    }
}
