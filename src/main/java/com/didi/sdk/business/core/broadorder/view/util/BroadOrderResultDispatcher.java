/*
 * A process-wide singleton passes grab and refuse results to its registered listeners and, for a
 * lost grab that carries a PK reason, opens the PK result dialog over the top page. Listeners sit
 * in a copy-on-write list, so adding or removing one during a dispatch does not disturb the loop
 * already running. The dialog is shown only after every listener has been told.
 */
package com.didi.sdk.business.core.broadorder.view.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.PkFailedReason;
import com.didi.sdk.business.core.broadorder.view.view.PkResultDialogFragment;
import com.didi.sdk.business.view.BaseRawActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands what became of a shown order to whoever cares once the order page has closed: the
 * listeners, and for a lost grab that carries its PK reason, the PK result dialog over the page
 * in front.
 */
public final class BroadOrderResultDispatcher {

    public static final String TAG_PK_RESULT = "broad_order_pk_result";

    /** Hears the results of the order pages, with the driver's uid. */
    public interface Listener {
        void onStriveResult(String uid, @Nullable BroadOrderStriveResult result);

        default void onRefuseResult(String uid, @Nullable BroadOrderRefuseResponse response) {
        }
    }

    private static final BroadOrderResultDispatcher INSTANCE = new BroadOrderResultDispatcher();

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static BroadOrderResultDispatcher getInstance() {
        return INSTANCE;
    }

    private BroadOrderResultDispatcher() {
    }

    public void addListener(@NonNull Listener listener) {
        // addIfAbsent keeps each listener at most once, so registering it twice still gives one
        // callback per result.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(String uid, @Nullable BroadOrderStriveResult result) {
        dispatchStriveResult(uid, result);
    }

    public void dispatchStriveResult(String uid, @Nullable BroadOrderStriveResult result) {
        for (Listener l : listeners) {
            l.onStriveResult(uid, result);
        }
        // The dialog needs all four conditions: a result, a nonzero errno, showPkReason exactly 1,
        // and a reason; a failed result with showPkReason 0 reaches the listeners but shows no
        // dialog.
        if (result != null && result.errno != 0 && result.showPkReason == 1 && result.pkFailedReason != null) {
            showPkResult(result.pkFailedReason);
        }
    }

    public void dispatchRefuseResult(String uid, @Nullable BroadOrderRefuseResponse response) {
        for (Listener l : listeners) {
            l.onRefuseResult(uid, response);
        }
    }

    /** Shows why another driver got the order; false when no page can host the dialog. */
    public boolean showPkResult(@NonNull PkFailedReason reason) {
        FragmentActivity activity = BaseRawActivity.getTopActivity();
        // A finishing page, or a fragment manager whose state is already saved, cannot take a new
        // fragment transaction, and show would throw after the state is saved; in those cases the
        // dialog is dropped and false is returned.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return false;
        }
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(reason.title)
                .setContent(reason.content)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(activity.getString(R.string.i_know))
                        .setDismissOnClick(true)
                        .build())
                .build();
        // The reason type and both drivers' figures go to the dialog along with the title and
        // content; the tag lets the dialog be found again in the fragment manager.
        new PkResultDialogFragment(reason.reasonType, reason.compareData, dialogInfo)
                .show(activity.getSupportFragmentManager(), TAG_PK_RESULT);
        return true;
    }
}
