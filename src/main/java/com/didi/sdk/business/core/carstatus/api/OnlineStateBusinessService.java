/*
 * Forwards every provider call to the implementation looked up in ComponentRegistry when the
 * singleton is built. When none is registered, it answers with fixed fallbacks: false, null, a
 * no-op, an end-off dialog that returns false, or a boom service whose controller cannot
 * intercept. Below the interface methods, alias methods map the names callers use onto
 * startEndOff, startOff, isOffline, setIntercept and the listener calls. Several aliases differ
 * only in name and reach the same delegate call with the same arguments.
 */
package com.didi.sdk.business.core.carstatus.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController;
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
     * Resolved once, during the instance constructor; the field is final and never changes
     * afterwards.
     */
    public final OnlineStateBusinessServiceProvider delegate = ComponentRegistry.getService(OnlineStateBusinessServiceProvider.class).get();

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * creates INSTANCE exactly once.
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
        // && short-circuits, so a missing delegate yields false without calling through. The
        // boolean methods below follow the same pattern.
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
        // Same result as the other boolean forwards: false when no delegate is registered.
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

    @Override
    public void startOff() {
        if (delegate != null) {
            delegate.startOff();
        }
    }

    @Override
    public void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public boolean isPerformingEndOff() {
        return delegate != null && delegate.isPerformingEndOff();
    }

    @NonNull
    @Override
    public EndOffDialog getEndOffDialog() {
        // The fallback is a lambda whose single method returns false, so callers always get a
        // usable non-null dialog object.
        return delegate != null ? delegate.getEndOffDialog() : () -> false;
    }

    @NonNull
    @Override
    public BoomService getBoomService() {
        // The fallback controller reports that it cannot intercept and ignores any dialog
        // listener, so callers can use it without null checks.
        return delegate != null ? delegate.getBoomService() : () -> new IOrderBoomInterceptBizController() {
            @Override
            public boolean canIntercept() {
                return false;
            }

            @Override
            public void setDialogListener(@Nullable OnDialogListener listener) {
            }
        };
    }

    @Override
    public boolean tryHandleError(@Nullable Object data) {
        return delegate != null && delegate.tryHandleError(data);
    }

    // The names below are the ones the callers use for the calls above.

    public void goOnline() {
        // Going online maps directly to startOff.
        startOff();
    }

    /** A user's tap while online asks to go offline. */
    public void setOnlineState(Trigger trigger) {
        if (isOnline()) {
            // A trigger marked byUser ends off with create() params. A null trigger or a non-user
            // trigger uses defaultParams marked auto. With no delegate, isOnline is false, so the
            // call reaches startOff, which then does nothing.
            endOff(trigger != null && trigger.byUser ? EndOffParams.create() : EndOffParams.defaultParams().setAuto(true));
        } else {
            startOff();
        }
    }

    /**
     * endOff, endOnline, performEndOff and requestEndOff are aliases that all go to startEndOff,
     * passing the listener only where one is accepted.
     */
    public boolean endOff(EndOffParams params) {
        return startEndOff(params, null);
    }

    public boolean endOff(EndOffParams params, OnlineStateListener2 listener) {
        return startEndOff(params, listener);
    }

    public boolean endOnline(EndOffParams params) {
        return startEndOff(params, null);
    }

    public boolean performEndOff(EndOffParams params) {
        return startEndOff(params, null);
    }

    public boolean requestEndOff(EndOffParams params, OnlineStateListener2 listener) {
        return startEndOff(params, listener);
    }

    /**
     * setOffline and cancelListen both start an end-off with create() params and no listener.
     */
    public boolean setOffline() {
        return startEndOff(EndOffParams.create(), null);
    }

    public boolean cancelListen() {
        return startEndOff(EndOffParams.create(), null);
    }

    public boolean isEndOff() {
        return isOffline();
    }

    /**
     * This overload takes an InterceptParam and routes to setIntercept, not to the InterceptModel
     * overload of intercept.
     */
    public boolean intercept(@NonNull InterceptParam param) {
        return setIntercept(param);
    }

    public void addOnlineStateListener(OnlineStateListener listener) {
        registerListener(listener);
    }

    public void registerOnlineStateListener(OnlineStateListener listener) {
        registerListener(listener);
    }

    public void removeOnlineStateListener(OnlineStateListener listener) {
        unregisterListener(listener);
    }

    public void removeListener(OnlineStateListener listener) {
        unregisterListener(listener);
    }
}
