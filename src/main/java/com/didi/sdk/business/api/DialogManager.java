/*
 * Shows dialogs and loading indicators through a DialogServiceProvider that is loaded lazily from
 * ComponentRegistry, and records them so callers can close them later by tag, in last-shown order,
 * by owning activity, or all at once. Each shown dialog sits in shown for order, in owners for its
 * context and, when tagged, in byTag, and every dismiss path takes it out of all three together.
 * Loading indicators are kept apart, one per activity. A click goes first to the caller's callback
 * and then to the listener of the DialogConfig given to setup.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import dialog.DialogConfig;
import registry.ComponentRegistry;

/**
 * Shows the app's dialogs and loading indicators through the {@link DialogServiceProvider} that the
 * service registry lists (com.didi.sdk.business.view.dialog.DialogImpl). It keeps
 * the dialogs it showed (by tag, when their info has one) and one loading indicator per activity,
 * so that callers can close them again without holding them.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    /**
     * Null until the first dialog or loading request; provider() then loads it once and keeps it.
     */
    private DialogServiceProvider provider;
    private final List<DialogServiceProvider.Dialog> shown = new ArrayList<>();
    private final Map<String, DialogServiceProvider.Dialog> byTag = new HashMap<>();
    private final Map<DialogServiceProvider.Dialog, Context> owners = new HashMap<>();
    /**
     * Weak keys let a discarded activity's entry drop out without dismissLoading; while an entry
     * is present, later showLoading calls for that activity reuse its indicator.
     */
    private final Map<Context, DialogServiceProvider.LoadingDialog> loadings = new WeakHashMap<>();
    /**
     * Volatile because the click lambda and reportIntercept read it outside the lock; each copies
     * it into a local once, so a concurrent setup can't swap it between the null check and the
     * call.
     */
    private volatile DialogConfig config;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    private synchronized DialogServiceProvider provider() {
        if (provider == null) {
            provider = ComponentRegistry.load(DialogServiceProvider.class).get();
        }
        return provider;
    }

    private static boolean canShow(Context context) {
        // Refuses a null context or an activity that is finishing, so show returns null and
        // showLoading does nothing; any non-activity context passes.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /** Sets the dialog service up: its listener runs the action of each clicked button and reports intercepts. */
    public void setup(DialogConfig config) {
        this.config = config;
    }

    public DialogConfig getConfig() {
        return config;
    }

    /** Reports an intercept notice through the set-up listener. */
    public void reportIntercept(Map<String, Object> params) {
        DialogConfig c = config;
        if (c != null && c.getListener() != null) {
            c.getListener().onIntercept(params);
        }
    }

    /** Tells the caller's callback of a click, then lets the set-up listener run the clicked button's action. */
    private DialogServiceProvider.Callback withButtonAction(final Context context, final DialogServiceProvider.DialogInfo info,
                                                           final DialogServiceProvider.Callback callback) {
        // The caller hears of the click first. Then, only with a config listener, an Activity
        // context and a button list, the first button whose type, action type and key all equal
        // the click's goes to the listener; keys are compared null-safely. For example, a click
        // (1, 5, null) matches a button of type 1, actionType 5 and no key, and a click that
        // matches no button reaches only the callback.
        return (buttonType, actionType, key) -> {
            if (callback != null) {
                callback.onButtonClick(buttonType, actionType, key);
            }
            DialogConfig c = config;
            if (c == null || c.getListener() == null || !(context instanceof Activity) || info.buttons == null) {
                return;
            }
            for (DialogServiceProvider.DialogInfo.DialogButtonInfo button : info.buttons) {
                if (button.type == buttonType && button.actionType == actionType
                        && (button.key == null ? key == null : button.key.equals(key))) {
                    c.getListener().onButtonClick((Activity) context, button);
                    return;
                }
            }
        };
    }

    public synchronized DialogServiceProvider.Dialog show(Context context, DialogServiceProvider.DialogInfo info,
                                                          DialogServiceProvider.Callback callback) {
        if (!canShow(context) || info == null) {
            return null;
        }
        // The provider gets the wrapping callback, so button actions run even when callback is
        // null.
        DialogServiceProvider.Dialog dialog = provider().show(context, info, withButtonAction(context, info, callback));
        // A null dialog means nothing was shown: nothing is recorded and no listener is told.
        if (dialog != null) {
            DialogListenerRegistry.getInstance().notifyShown(info);
            shown.add(dialog);
            owners.put(dialog, context);
            // A later dialog with the same tag replaces the earlier one in byTag; the earlier one
            // stays in shown and owners, so only dismiss or dismissAll can close it afterwards.
            if (info.tag != null) {
                byTag.put(info.tag, dialog);
            }
        }
        return dialog;
    }

    public DialogServiceProvider.Dialog show(Context context, DialogServiceProvider.DialogInfo info) {
        return show(context, info, null);
    }

    public DialogServiceProvider.Dialog showDialog(Context context, DialogServiceProvider.DialogInfo info,
                                                   DialogServiceProvider.Callback callback) {
        return show(context, info, callback);
    }

    public DialogServiceProvider.Dialog showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        return show(context, info, null);
    }

    public DialogServiceProvider.Dialog showDialogWithCallback(Context context, DialogServiceProvider.DialogInfo info,
                                                               DialogServiceProvider.Callback callback) {
        return show(context, info, callback);
    }

    public DialogServiceProvider.Dialog showAlertDialog(Context context, DialogServiceProvider.DialogInfo info) {
        return show(context, info, null);
    }

    public DialogServiceProvider.Dialog showConfirmDialog(Context context, DialogServiceProvider.DialogInfo info,
                                                          DialogServiceProvider.Callback callback) {
        return show(context, info, callback);
    }

    public DialogServiceProvider.Dialog showButtonDialog(Context context, DialogServiceProvider.DialogInfo info,
                                                         DialogServiceProvider.Callback callback) {
        return show(context, info, callback);
    }

    /** Builds the dialog without showing it. */
    public DialogServiceProvider.Dialog createDialog(Context context, DialogServiceProvider.DialogInfo info) {
        // Not recorded and given no callback, so the dismiss methods don't close it and the config
        // listener never sees its clicks.
        return provider().createDialog(context, info, null);
    }

    /** Builds a loading indicator without showing it. */
    public DialogServiceProvider.LoadingDialog createDialog(Context context, boolean cancelable) {
        // Not put in loadings, so dismissLoading won't close it.
        return provider().createLoading(context, null, cancelable);
    }

    /** Closes the dialog shown with this tag. */
    public synchronized void dissmissDialogByTag(String tag) {
        // An unknown tag, or null, finds nothing and changes nothing.
        DialogServiceProvider.Dialog dialog = byTag.remove(tag);
        if (dialog != null) {
            dialog.dismiss();
            shown.remove(dialog);
            owners.remove(dialog);
        }
    }

    /** Closes the dialog shown last. */
    public synchronized void dismiss() {
        if (!shown.isEmpty()) {
            DialogServiceProvider.Dialog dialog = shown.remove(shown.size() - 1);
            // Removes the byTag entry mapping to this dialog, keeping the maps in step with shown.
            byTag.values().remove(dialog);
            owners.remove(dialog);
            dialog.dismiss();
        }
    }

    /** Closes every dialog and loading indicator. */
    public synchronized void dismissAll() {
        for (DialogServiceProvider.Dialog dialog : shown) {
            dialog.dismiss();
        }
        shown.clear();
        byTag.clear();
        owners.clear();
        for (DialogServiceProvider.LoadingDialog loading : loadings.values()) {
            loading.dismiss();
        }
        loadings.clear();
    }

    public synchronized void dismissAll(Activity activity) {
        for (Iterator<DialogServiceProvider.Dialog> it = shown.iterator(); it.hasNext(); ) {
            DialogServiceProvider.Dialog dialog = it.next();
            // Compared by identity, so only dialogs shown with this very activity as their context
            // are closed.
            if (owners.get(dialog) == activity) {
                it.remove();
                owners.remove(dialog);
                byTag.values().remove(dialog);
                dialog.dismiss();
            }
        }
        // The activity's loading indicator is closed as well.
        dismissLoading(activity);
    }

    // Loading indicators: one per activity.

    public synchronized void showLoading(Activity activity, String message, boolean cancelable, long timeoutMs,
                                         Runnable onTimeout) {
        if (!canShow(activity)) {
            return;
        }
        // An existing indicator is reused as it is: the message and cancelable flag of a later
        // call don't rebuild it.
        DialogServiceProvider.LoadingDialog loading = loadings.get(activity);
        if (loading == null) {
            loading = provider().createLoading(activity, message, cancelable);
            loadings.put(activity, loading);
        }
        // With timeoutMs above 0 the indicator closes itself, for example after 3000 ms; 0 or less
        // shows it with the message until it is dismissed.
        if (timeoutMs > 0) {
            loading.showAutoDismiss(timeoutMs);
            if (onTimeout != null) {
                final DialogServiceProvider.LoadingDialog posted = loading;
                // The timeout action is posted on the indicator's window view with the same delay
                // as the auto-dismiss.
                loading.getInstance().getWindow().getDecorView().postDelayed(() -> {
                    synchronized (DialogManager.this) {
                        // The action runs only if this activity still maps to the same indicator;
                        // if dismissLoading removed it or a new one replaced it, the action is
                        // skipped. The check holds the lock, but onTimeout runs outside it, so it
                        // may call back into the manager.
                        if (loadings.get(activity) != posted) {
                            return;
                        }
                    }
                    onTimeout.run();
                }, timeoutMs);
            }
        } else {
            loading.showWithMessage(message);
        }
    }

    public void showLoading(Activity activity, String message, boolean cancelable) {
        showLoading(activity, message, cancelable, 0, null);
    }

    public void showLoading(Activity activity, boolean cancelable) {
        showLoading(activity, null, cancelable, 0, null);
    }

    public void showLoading(Activity activity) {
        // Without arguments the indicator is cancelable, has no message and no timeout.
        showLoading(activity, null, true, 0, null);
    }

    /** A loading indicator on the page shown now. */
    public void showLoading() {
        // A null foreground activity is refused by canShow, so nothing shows.
        showLoading(AppContextProvider.getInstance().getForegroundActivity());
    }

    public void showDefaultLoading() {
        showLoading();
    }

    /** Shows a loading indicator that closes itself after timeoutMs. */
    public void dismissAfter(Activity activity, String message, boolean cancelable, long timeoutMs, Runnable onTimeout) {
        // Only shows the indicator with a timeout; its closing comes from showAutoDismiss.
        showLoading(activity, message, cancelable, timeoutMs, onTimeout);
    }

    public synchronized void dismissLoading(Activity activity) {
        // An activity with no indicator finds nothing and changes nothing.
        DialogServiceProvider.LoadingDialog loading = loadings.remove(activity);
        if (loading != null) {
            loading.dismiss();
        }
    }

    /** Closes every loading indicator. */
    public synchronized void dismissLoading() {
        for (DialogServiceProvider.LoadingDialog loading : loadings.values()) {
            loading.dismiss();
        }
        loadings.clear();
    }

    public void hideLoading(Activity activity) {
        dismissLoading(activity);
    }

    public void hideLoading() {
        dismissLoading();
    }
}
