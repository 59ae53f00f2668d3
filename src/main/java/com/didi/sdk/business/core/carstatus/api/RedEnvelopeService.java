/*
 * Singleton whose createDialog passes through to the registered provider resolved at construction.
 * It returns null when none exists, so the inherited showRedEnvelope then shows nothing.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

import registry.ComponentRegistry;

/**
 * 服务名称：红包弹窗服务，委托给已注册的 {@link RedEnvelopeServiceProvider} 实现
 */
public final class RedEnvelopeService implements RedEnvelopeServiceProvider {

    public final RedEnvelopeServiceProvider delegate =
            ComponentRegistry.getService(RedEnvelopeServiceProvider.class).get();

    public static final class Singleton {
        public static final RedEnvelopeService INSTANCE = new RedEnvelopeService();

        private Singleton() {}
    }

    public static RedEnvelopeService getInstance() {
        return Singleton.INSTANCE;
    }

    private RedEnvelopeService() {}

    @Override
    public DialogFragment createDialog(@NonNull Context context,
                                       @NonNull OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData data,
                                       @Nullable DialogServiceProvider.DialogListener listener) {
        // Callers of createDialog must handle a null return, which happens when no provider is
        // registered.
        return delegate != null ? delegate.createDialog(context, data, listener) : null;
    }
}
