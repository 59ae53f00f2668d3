/*
 * Keeps the driver's online-state listeners and passes CarStatusManager's outcomes on to them. The
 * constructor registers carStatusListener with CarStatusManager's singleton, and the listener
 * sends each going-online or going-offline result to every registered listener, while the state
 * queries read CarStatusManager directly. startEndOff stores its params in endOffParams and may
 * add a one-shot listener that is dropped after the next going-offline result. Intercepts go to
 * CommonInterceptProcessor, and reset clears the stored params, the intercept, the events and the
 * local online flag.
 */
package com.didi.sdk.business.core.carstatus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didi.sdk.business.core.carstatus.common.CommonInterceptProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The online-state service that the registry names for {@link OnlineStateBusinessServiceProvider}:
 * goes online and offline through {@link CarStatusManager} (which sends dSetOnlineStatus) and tells
 * the registered listeners. Going online that succeeds calls onStartOff, going offline that
 * succeeds calls onEndOff; a going-online that fails calls onStartOn and a going-offline that fails
 * calls onEndOn of the {@link OnlineStateListener2} listeners.
 */
public class OnlineStateBusinessServiceProviderImpl implements OnlineStateBusinessServiceProvider {

    /**
     * Each add path checks contains first, so a listener appears here at most once. The iterators
     * of CopyOnWriteArrayList walk a snapshot, so a listener that registers or unregisters from
     * inside its own callback does not disturb the loops below.
     */
    public final List<OnlineStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds listeners that startEndOff added for a single end-off. onOffResult removes them from
     * both lists. A listener that was already registered before startEndOff is never put here, so
     * it stays registered.
     */
    private final List<OnlineStateListener> endOffCallListeners = new CopyOnWriteArrayList<>();
    public final ExtraState extraState = new ExtraState();
    /**
     * handleEvent appends non-null events, duplicates included. removeEvent drops the first equal
     * one, and reset empties the list.
     */
    public final List<Object> events = new ArrayList<>();
    @Nullable
    public EndOffParams endOffParams;
    @Nullable
    public InterceptParam interceptParam;
    public boolean enabled = true;

    /**
     * Reads EndOffInterveneDialog.showFlag on each isShowing call instead of caching it.
     */
    public final EndOffDialog endOffDialog = () -> EndOffInterveneDialog.showFlag;

    public final IOrderBoomInterceptBizController boomController = new IOrderBoomInterceptBizController() {
        @Nullable
        private OnDialogListener listener;

        @Override
        public boolean canIntercept() {
            return false;
        }

        @Override
        public void setDialogListener(@Nullable OnDialogListener listener) {
            this.listener = listener;
        }
    };

    /**
     * Hands back the same boomController on every call.
     */
    public final BoomService boomService = () -> boomController;

    /** Bridges CarStatusManager's results to the listeners: "finished" is going online, "result" going offline. */
    public final CarStatusManager.ICarStatusListener carStatusListener = new CarStatusManager.ICarStatusListener() {
        @Override
        public void onOffResult(boolean isSuccess, SetOnlineStatusResponse result) {
            // Syncs the local flag before any listener is told, so a listener that reads
            // getExtraState in its callback sees the new state.
            extraState.setOnline(CarStatusManager.getInstance().isOnline());
            for (OnlineStateListener listener : listeners) {
                // On failure only OnlineStateListener2 instances hear onEndOn; a plain
                // OnlineStateListener hears nothing.
                if (isSuccess) {
                    listener.onEndOff(true, null);
                } else if (listener instanceof OnlineStateListener2) {
                    ((OnlineStateListener2) listener).onEndOn(true);
                }
            }
            // For example, listener A added by startEndOff hears this result and is then removed
            // from both lists, so later results skip it. Removing while iterating works because
            // CopyOnWriteArrayList iterators use a snapshot.
            for (OnlineStateListener callListener : endOffCallListeners) {
                listeners.remove(callListener);
                endOffCallListeners.remove(callListener);
            }
        }

        @Override
        public void onOffFinished(boolean isSuccess, SetOnlineStatusResponse result) {
            // Unlike onOffResult, this one keeps the one-shot end-off listeners registered.
            extraState.setOnline(CarStatusManager.getInstance().isOnline());
            for (OnlineStateListener listener : listeners) {
                if (isSuccess) {
                    listener.onStartOff(true, null);
                } else if (listener instanceof OnlineStateListener2) {
                    ((OnlineStateListener2) listener).onStartOn(true);
                }
            }
        }
    };

    public OnlineStateBusinessServiceProviderImpl() {
        // Without this registration no going-online or going-offline result would reach the
        // listeners.
        CarStatusManager.getInstance().registerListener(carStatusListener);
    }

    @Override
    public boolean startEndOff(EndOffParams params, OnlineStateListener2 listener) {
        if (params == null) {
            // A null params argument becomes a driver end-off: scene DRIVER, category DEFAULT,
            // showToast true.
            params = EndOffParams.defaultParams();
        }
        if (listener != null && !listeners.contains(listener)) {
            // Goes into both lists, so the next onOffResult unregisters it again.
            listeners.add(listener);
            endOffCallListeners.add(listener);
        }
        // From this point hasOffState is true and getEndOffParams returns these params.
        endOffParams = params;
        CarStatusManager.getInstance().endOff(params.needBlock, params.category, params.scene, params.isAuto,
                params.showToast, params.showConfirm, params.extras);
        // Returns true whatever the outcome; the outcome reaches the listener through
        // carStatusListener.
        return true;
    }

    @Override
    public void startOff() {
        CarStatusManager.getInstance().requestOff();
    }

    @Override
    public void start() {
        CarStatusManager.getInstance().queryOnlineStatus();
    }

    @Nullable
    @Override
    public EndOffParams getEndOffParams() {
        return endOffParams;
    }

    @Override
    public boolean handleEvent(@Nullable Object event) {
        if (event == null) {
            return false;
        }
        // ArrayList.add returns true, so any non-null event gives true.
        return events.add(event);
    }

    @Override
    public boolean removeEvent(@Nullable Object event) {
        return events.remove(event);
    }

    @Nullable
    @Override
    public ExtraState getExtraState() {
        return extraState;
    }

    @Override
    public boolean intercept(@NonNull InterceptModel model) {
        // Builds the param with no callbacks, so build leaves the model's callbacks unchanged.
        return CommonInterceptProcessor.intercept(new InterceptParam.Builder().build(model));
    }

    @Override
    public boolean setIntercept(@NonNull InterceptParam param) {
        // Kept until reset clears it.
        interceptParam = param;
        return CommonInterceptProcessor.intercept(param);
    }

    @Override
    public boolean checkIntercept(@Nullable Map<String, String> extraInfo) {
        // extraInfo is not read; the answer is the same as isPerformingEndOff.
        return CarStatusManager.getInstance().isOffInProgress();
    }

    @Override
    public boolean isOnline() {
        return CarStatusManager.getInstance().isOnline();
    }

    @Override
    public boolean isOffline() {
        return !CarStatusManager.getInstance().isOnline();
    }

    @Override
    public boolean isPerformingEndOff() {
        return CarStatusManager.getInstance().isOffInProgress();
    }

    @Override
    public boolean hasOffState() {
        // True once startEndOff or reportEndOff has stored params, until reset runs;
        // reportEndOff(null) makes it false again.
        return endOffParams != null;
    }

    @Override
    public boolean addListener(OnlineStateListener2 listener) {
        if (listener == null || listeners.contains(listener)) {
            return false;
        }
        listeners.add(listener);
        // A sticky listener hears the current state at once, with triggeredBySetOnline false so it
        // can tell this replay from a real change. The state comes from CarStatusManager, not from
        // extraState.
        if (listener instanceof StickyOnlineStateListener) {
            if (isOnline()) {
                listener.onStartOff(false, null);
            } else {
                listener.onEndOff(false, null);
            }
        }
        return true;
    }

    @Override
    public void registerListener(OnlineStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterListener(OnlineStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean reportEndOff(EndOffParams params) {
        // Only stores the params locally; no request is sent here.
        endOffParams = params;
        return true;
    }

    @Override
    public void reset() {
        endOffParams = null;
        interceptParam = null;
        events.clear();
        // Only the local flag is cleared. CarStatusManager keeps its own state, so isOnline may
        // still return true after reset.
        extraState.setOnline(false);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @NonNull
    @Override
    public EndOffDialog getEndOffDialog() {
        return endOffDialog;
    }

    @NonNull
    @Override
    public BoomService getBoomService() {
        return boomService;
    }

    @Override
    public boolean tryHandleError(@Nullable Object data) {
        return false;
    }
}
