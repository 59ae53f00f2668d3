package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

import serviceannotation.ServiceProvider;

/**
 * 服务名称：红包弹窗接口
 */
@ServiceProvider
public interface RedEnvelopeServiceProvider {
    /**
     * Implementations are discovered through the service registry and reached via
     * RedEnvelopeService. They build the dialog from the intercept data returned by the
     * set-online-status response.
     */
    public DialogFragment createDialog(@NonNull Context context,
                                       @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data,
                                       @Nullable DialogServiceProvider.DialogListener listener);
}
