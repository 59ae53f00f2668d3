package com.didi.sdk.business.core.carstatus.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;

import java.util.Map;

import registry.ComponentRegistry;

/**
 * 在线状态服务的代理，委托给已注册的 {@link OnlineStateBusinessServiceProvider} 实现；
 * 未注册实现时返回默认值。
 */
public final class OnlineStateBusinessService implements OnlineStateBusinessServiceProvider {

    /**
     * Looked up once, when the singleton is first loaded. A provider registered later is never
     * picked up, and every call falls back to its default.
     */
    public final OnlineStateBusinessServiceProvider delegate = ComponentRegistry.getService(OnlineStateBusinessServiceProvider.class).get();

    /**
     * Holder idiom: the instance, and therefore the lookup, is created lazily on first
     * getInstance().
     */
    public static final class Singleton {
        public static final OnlineStateBusinessService INSTANCE = new OnlineStateBusinessService();
        private Singleton() {}
    }

    public static OnlineStateBusinessService getInstance() {
        return Singleton.INSTANCE;
    }

    private OnlineStateBusinessService() {}

    @Override
    public boolean startEndOff(EndOffParams params, OnlineStateListener2 listener) {
        return delegate != null && delegate.startEndOff(params, listener);
    }

    @Nullable
    @Override
    public EndOffParams getEndOffParams() {
        return delegate != null ? delegate.getEndOffParams() : null;
    }

    @Override
    public boolean handleEvent(@Nullable Object event) {
        return delegate != null && delegate.handleEvent(event);
    }

    @Nullable
    @Override
    public ExtraState getExtraState() {
        return delegate != null ? delegate.getExtraState() : null;
    }

    @Override
    public boolean intercept(@NonNull InterceptModel model) {
        return delegate != null && delegate.intercept(model);
    }

    @Override
    public boolean checkIntercept(@Nullable Map<String, String> extraInfo) {
        return delegate != null && delegate.checkIntercept(extraInfo);
    }

    @Override
    public boolean isOnline() {
        return delegate != null && delegate.isOnline();
    }

    @Override
    public boolean removeEvent(@Nullable Object event) {
        return delegate != null && delegate.removeEvent(event);
    }

    @Override
    public boolean isOffline() {
        return delegate != null && delegate.isOffline();
    }

    @Override
    public boolean addListener(OnlineStateBusinessServiceProvider.OnlineStateListener2 listener) {
        return delegate != null && delegate.addListener(listener);
    }

    @Override
    public boolean setIntercept(@NonNull InterceptParam param) {
        return delegate != null && delegate.setIntercept(param);
    }

    @Override
    public boolean reportEndOff(EndOffParams params) {
        // Copies the field to a local before the null check and the call.
        final OnlineStateBusinessServiceProvider service = delegate;

        if (service != null) {
            return service.reportEndOff(params);
        }
        return false;
    }

    @Override
    public void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public void registerListener(OnlineStateListener listener) {
        if (delegate != null) {
            delegate.registerListener(listener);
        }
    }

    @Override
    public boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public void unregisterListener(OnlineStateListener listener) {
        if (delegate != null) {
            delegate.unregisterListener(listener);
        }
    }

    @Override
    public boolean hasOffState() {
        return delegate != null && delegate.hasOffState();
    }
}
