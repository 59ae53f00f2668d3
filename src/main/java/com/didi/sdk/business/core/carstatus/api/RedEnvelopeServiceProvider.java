/*
 * Interface marked with @ServiceProvider so implementations can be found through
 * ComponentRegistry. Implementers supply createDialog, and the default showRedEnvelope wires the
 * button callback into the data and shows the resulting dialog.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogServiceProvider;

import serviceannotation.ServiceProvider;

/**
 * 服务名称：红包弹窗接口
 */
@ServiceProvider
public interface RedEnvelopeServiceProvider {
    public DialogFragment createDialog(@NonNull Context context,
                                       @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data,
                                       @Nullable DialogServiceProvider.DialogListener listener);

    /**
     * Shows the red-envelope dialog over the activity; its buttons answer through callback
     * (action 1 cancels serving, 2 ends off again).
     */
    default void showRedEnvelope(@Nullable FragmentActivity activity,
                                 @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data,
                                 @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.ButtonClickCallback callback) {
        // Showing a DialogFragment after the fragment manager has saved its state throws
        // IllegalStateException, so showing is skipped then, and also for a missing or finishing
        // activity.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The callback is stored in the data before createDialog, so the dialog can reach it. This
        // overwrites any callback already set on the data.
        data.btnClickCallback = callback;
        DialogFragment dialog = createDialog(activity, data, null);
        if (dialog != null) {
            // A null dialog, for example from a fallback with no provider, shows nothing;
            // otherwise it is added under the "red_envelope" tag.
            dialog.show(activity.getSupportFragmentManager(), "red_envelope");
        }
    }
}
