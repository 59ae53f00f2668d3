package com.didi.sdk.business.core.modesettings;

import androidx.annotation.NonNull;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import jj.ListenModeSender;

/**
 * Saves the listen mode the driver set on the page (by hand, not auto-grab). The callback hears the saved mode on success,
 * and the mode it tried to save on failure (after a toast of the server's message).
 */
public final class ModeSettingSaver {

    /** Hears how saving went. */
    public interface SaveCallback {
        void onSuccess(ListenModeResponse response);

        void onError(ListenModeResponse error);
    }

    private ModeSettingSaver() {
    }

    public static void save(@NonNull final ListenModeResponse mode, @NonNull final SaveCallback callback) {
        new ListenModeSender().sendListenMode(mode, false, new NetRequestCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String requestId, ListenModeResponse response) {
                if (response != null && response.errno == 0) {
                    callback.onSuccess(response.data != null ? response : mode);
                } else {
                    fail(response);
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                fail(error);
            }

            private void fail(BaseNetResponse error) {
                if (error != null && error.errmsg != null && !error.errmsg.isEmpty()) {
                    com.didi.sdk.business.api.ToastHelper2.getInstance().showToast(error.errmsg);
                } else {
                    SpiDepsApi.showToast(R.string.hh_modesettings_config_fail_toast);
                }
                callback.onError(mode);
            }
        });
    }
}
