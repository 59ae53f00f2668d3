/*
 * Switches the driver between online and offline through setOnlineStatus requests and fans each
 * outcome out to registered listeners. requestOff checks a permission and sends status 1; endOff
 * sends status 0. Their network callbacks update the online flag, the location report status and
 * the screen wake state, then call broadcastOffFinished or broadcastOffResult over the adapters
 * array. Responses with a non-zero errno, other than 118100 on the end-off path, go through
 * interceptProcessor, and its callbacks decide which broadcast fires. One shared instance from
 * getInstance holds the listeners, the online flag and the offInProgress flag that endOff sets and
 * its callback clears.
 */
package com.didi.sdk.business.core.carstatus;

import android.content.BroadcastReceiver;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.PermissionApi;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.EndOffParams;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.GetOnlineStatusResponse;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.SetOnlineStatusResponse;
import com.didi.sdk.business.core.carstatus.api.RedEnvelopeServiceProvider;
import com.didi.sdk.business.core.home.api.CalendarNoticeManager;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.ScreenLightManager;
import com.didi.sdk.tools.utils.SystemUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import autograb.AutoGrabManager;

import org.jetbrains.annotations.NotNull;

import registry.ComponentRegistry;

import dh.ServingManager;

class CarStatusManager {

    public static final String startOffSuccessAction = "action_start_off_success";
    public static final String carStatusOffAction = "action_car_status_off";
    /**
     * Timeout argument given to the showLoading calls in both requestOff and endOff.
     */
    public static final long dialogTimeout = 20L;
    /**
     * Keyed by the registered listener's hashCode. Each value is the listener itself if it is
     * already a CarStatusAdapter, or a wrapper around it. The capacity of 10 is only an initial
     * size.
     */
    public final SparseArray<CarStatusAdapter> adapters = new SparseArray<>(10);

    /**
     * setOnline keeps this flag in step with the wake lock, and assigning the field directly skips
     * that screen handling.
     */
    public boolean online = false;

    /**
     * Stays true from the moment endOff sends its request until EndOffListener gets a response or
     * an error; requestOff never changes it.
     */
    public boolean offInProgress;
    public final CarStatusInterceptProcessor interceptProcessor = new CarStatusInterceptProcessor();

    /**
     * Creates the shared instance lazily, and synchronization keeps concurrent first calls from
     * creating two.
     */
    public static synchronized CarStatusManager getInstance() {
        if (instance == null) {
            instance = new CarStatusManager();
        }
        return instance;
    }

    public static void registerStartOffReceiver(BroadcastReceiver receiver) {
        BroadcastUtil.registerReceiver(receiver, startOffSuccessAction);
    }

    public static void registerCarStatusOffReceiver(BroadcastReceiver receiver) {
        BroadcastUtil.registerReceiver(receiver, carStatusOffAction);
    }

    public static CarStatusManager instance;

    /**
     * Values for the first setOnlineStatus argument: requestOff passes 1 and endOff passes 0.
     */
    @IntDef({OnlineStatus.FLAG_OFF_LINE_STATUS, OnlineStatus.FLAG_ON_LINE_STATUS})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface OnlineStatus {
        int FLAG_OFF_LINE_STATUS = 0;
        int FLAG_ON_LINE_STATUS = 1;
    }

    /**
     * Values for the second setOnlineStatus argument: endOff maps needBlock true to 1 and false to
     * 0, and requestOff always passes 0.
     */
    @IntDef({OperationType.FLAG_NEED_BLOCK, OperationType.FLAG_NOT_NEED_BLOCK})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface OperationType {
        int FLAG_NOT_NEED_BLOCK = 0;
        int FLAG_NEED_BLOCK = 1;
    }

    @IntDef({AutoEndOffType.FLAG_HUMAN_END_OFF, AutoEndOffType.FLAG_AUTO_END_OFF})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface AutoEndOffType {
        int FLAG_HUMAN_END_OFF = 0;
        int FLAG_AUTO_END_OFF = 1;
    }

    public void requestOff() {
        requestOff(null);
    }

    // Asks for the permission first, then sets the online status to 1
    public void requestOff(final Map<String, String> extras) {
        // Nothing more happens until a permission callback fires, and both branches end in a
        // broadcast or in a request whose callback broadcasts.
        ConfigCenter2 configCenter = ConfigCenter2.getInstance();
        configCenter.checkPermission(configCenter.getPermissionApi().getNotifyPermission(), new PermissionApi.PermissionListener() {
            @Override
            public void onGranted(@NotNull PermissionApi.PermissionResult permissionResult) {

                // When auto-grab is disabled, the request is never sent. Listeners get a failed
                // finish with a null response, the session id is shown as a toast, and the
                // auto-grab manager is cleared.
                if (!AutoGrabManager.getInstance().isEnabled()) {
                    broadcastOffFinished(null);
                    ToastHelper2.getInstance().showToast(AutoGrabManager.getInstance().getSessionId());
                    AutoGrabManager.getInstance().clear();
                    return;
                }
                ScreenLightManager.setUserTag(DriverInfoProvider.getInstance().getUid());
                SystemUtils.ScreenHelper.Companion.setScreenOn(AppContextProvider.getInstance().getAppContext(), true);
                LocationReportBusinessService.getInstance().startReport();
                DialogManager.getInstance().showLoading(BaseRawActivity.getCurrentActivity(), null, false, dialogTimeout, null);
                // Arguments in order: status 1, no block, isAuto false, category 1, scene 0, no
                // end-off dialog and the caller's extras. The shared setOnlineStatusCallback
                // handles the reply.
                new OnlineStatusBiz().setOnlineStatus(OnlineStatus.FLAG_ON_LINE_STATUS, OperationType.FLAG_NOT_NEED_BLOCK,
                        false, 1, 0, false, extras,
                        setOnlineStatusCallback);

            }

            @Override
            public void onDenied(@NotNull PermissionApi.PermissionResult permissionResult) {
                broadcastOffFinished(null);
            }
        });
    }

    public void endOff(boolean needBlock, @OnlineStateBusinessServiceProvider.EndOffCategory int category,
                       @OnlineStateBusinessServiceProvider.EndOffScene int scene, boolean isAuto,
                       boolean showSuccessToast, boolean isNeedEndOffDialog, Map<String, String> extras) {
        // Set before the request so isOffInProgress reports true while the request is outstanding.
        offInProgress = true;

        DialogManager.getInstance().showLoading(BaseRawActivity.getCurrentActivity(), null, false, dialogTimeout, null);
        int needBlockInt = needBlock ? OperationType.FLAG_NEED_BLOCK : OperationType.FLAG_NOT_NEED_BLOCK;
        // Each call creates its own EndOffListener, so that request's showSuccessToast choice
        // travels with it.
        new OnlineStatusBiz().setOnlineStatus(OnlineStatus.FLAG_OFF_LINE_STATUS, needBlockInt, isAuto, category, scene,
                isNeedEndOffDialog, extras, new EndOffListener(showSuccessToast));
    }

    /**
     * Reply handler shared by every requestOff call. The errno is tracked as text, or as an empty
     * string when the response is null.
     */
    public final NetRequestCallback<SetOnlineStatusResponse> setOnlineStatusCallback = new NetRequestCallback<SetOnlineStatusResponse>() {
        @Override
        public void onReceiveResponse(String requestId, SetOnlineStatusResponse response) {
            String errno = "";
            if (response != null) {
                errno = String.valueOf(response.errno);
            }
            EventTracker.getInstance().track("dSetOnlineStatus-1", errno);
            // A null response triggers no broadcast, so listeners hear nothing for that request
            // and only the dialog is dismissed.
            if (response != null) {
                if (response.errno == 0) {
                    // On errno 0 the manager marks itself online and acquires the wake lock, sets
                    // location biz status 9999, and reports a successful finish before any
                    // intercept runs.
                    CarStatusManager.getInstance().setOnline(true);
                    LocationReportBusinessService.getInstance().setBizStatus(9999);
                    broadcastOffFinished(response);
                    AppLogger.getLogger().info("startOff | success");
                    CalendarNoticeManager.getInstance().resetNotice();
                    // An intercept runs only when interceptData exists with a non-zero type, and
                    // its HandleInterceptCallback can then broadcast again for the same response.
                    if (response.interceptData != null && response.interceptData.type != 0) {
                        intercept(true, response, new HandleInterceptCallback(response));
                    }
                } else {
                    // For a non-zero errno, listeners hear only through HandleInterceptCallback,
                    // if the processor invokes it. onConfirm sends offResult and onCancel sends
                    // offFinished, both with isSuccess false.
                    intercept(true, response, new HandleInterceptCallback(response));
                }
            }
            DialogManager.getInstance().dismiss();
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse errorInfo) {
            String errno = "";
            if (errorInfo != null) {
                errno = String.valueOf(errorInfo.errno);
            }

            EventTracker.getInstance().track("dSetOnlineStatus-1", errno);
            // A network failure reports a failed finish with a null response. The toast and the
            // log line need errorInfo to be non-null.
            broadcastOffFinished(null);
            DialogManager.getInstance().dismiss();
            if (errorInfo != null) {
                ToastHelper2.getInstance().showToast(errorInfo.errmsg);
                AppLogger.getLogger().info("startOff | errno |" + errorInfo.errno + "| errMsg: " + errorInfo.errmsg);
            }
        }
    };

    /**
     * Hands the response to CarStateFlavor.handleGetOnlineResponse and drops errors; this method
     * never sets the online flag itself.
     */
    public void queryOnlineStatus() {
        new OnlineStatusBiz().getOnlineStatus(new NetRequestCallback<GetOnlineStatusResponse>() {
            @Override
            public void onReceiveResponse(String requestId, GetOnlineStatusResponse getOnlineStatusResponse) {
                CarStateFlavor.handleGetOnlineResponse(getOnlineStatusResponse);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse baseNetResponse) {

            }
        });
    }

    /**
     * Reply handler for endOff; notifyOnSuccess decides whether onEndOffSuccess shows the stop
     * toast.
     */
    public class EndOffListener implements NetRequestCallback<SetOnlineStatusResponse> {
        public final boolean notifyOnSuccess;

        public EndOffListener(boolean notifyOnSuccess) {
            this.notifyOnSuccess = notifyOnSuccess;
        }

        @Override
        public void onReceiveResponse(String requestId, SetOnlineStatusResponse response) {
            EventTracker.getInstance().track("dSetOnlineStatus-0", response != null ? String.valueOf(response.errno) : "");
            //收车 网络回调
            offInProgress = false;
            // A null response still clears offInProgress and is tracked with an empty errno, but
            // nothing is broadcast.
            if (response == null) {
                return;
            }

            // Three outcomes: errno 0 goes offline and broadcasts, 118100 shows the red envelope
            // component, and any other value goes to the intercept processor.
            if (response.errno == 0) {
                onEndOffSuccess(response, notifyOnSuccess);
                // This intercept uses no-op callbacks because onEndOffSuccess has already
                // broadcast the result.
                intercept(false, response, new EndOffNoInterceptCallBack());
                CalendarNoticeManager.getInstance().resetNotice();
            } else if (response.errno == 118100) {
                FragmentActivity topActivity = BaseRawActivity.getTopActivity();
                // The service is looked up on each response. If it is null, no envelope is shown
                // and listeners get no broadcast for this response.
                RedEnvelopeServiceProvider service = ComponentRegistry.getService(RedEnvelopeServiceProvider.class).get();
                if (service != null) {
                    service.showRedEnvelope(topActivity, response.interceptData,
                            (action, code, text) -> handleRedEnvelopeAction(action, code, text));
                }
            } else {
                intercept(false, response, new HandleInterceptCallback(response));
            }
            DialogManager.getInstance().dismiss();
        }

        @Override
        public void onReceiveError(String requestId, BaseNetResponse error) {
            EventTracker.getInstance().track("dSetOnlineStatus-0", error != null ? String.valueOf(error.errno) : "");
            offInProgress = false;
            // The error path reports offResult with a null response, so every adapter sees
            // isSuccess false.
            broadcastOffResult(null);
            DialogManager.getInstance().dismiss();
            if (error != null) {
                ToastHelper2.getInstance().showToast(error.errmsg);
                AppLogger.getLogger().info("endOff | errno |" + error.errno + "| errMsg: " + error.errmsg);
            }
        }

        // Action 2 repeats the end-off with a copy of the last params, action 1 cancels serving
        private void handleRedEnvelopeAction(int action, int code, String text) {
            // Any action other than 1 or 2 is ignored, and a null stored EndOffParams skips the
            // retry. The retry goes through OnlineStateBusinessService rather than calling endOff
            // here.
            if (action == 2) {
                EndOffParams params = OnlineStateBusinessService.getInstance().getEndOffParams();
                if (params != null) {
                    OnlineStateBusinessService.getInstance().endOff(EndOffParams.copyOf(params));
                }
                return;
            }
            if (action == 1) {
                ServingManager.getInstance().cancelServing();
            }
        }
    }

    public boolean isOffInProgress() {
        return offInProgress;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Screen handling runs before the flag changes. The same value 4 is passed to acquireWakeLock
     * and to clearFlags, so going online and going offline stay paired.
     */
    public void setOnline(boolean online) {
        if (online) {
            ScreenLightManager.getInstance().disableKeyguardIfScreenOff();
            ScreenLightManager.getInstance().acquireWakeLock(4);
        } else {
            ScreenLightManager.getInstance().clearFlags(4);
        }
        this.online = online;
    }

    public final void broadcastOffFinished(SetOnlineStatusResponse result) {
        // Walks from the highest index down, so if a callback removes its own entry, the entries
        // still to be visited keep their indices. Null values are skipped.
        for (int i = adapters.size() - 1; i >= 0; i--) {
            CarStatusAdapter carStatusAdapter = adapters.valueAt(i);
            if (carStatusAdapter != null) {
                carStatusAdapter.broadcastOffFinished(result);
            }
        }
    }

    /**
     * Uses the same reverse walk as broadcastOffFinished but drives onOffResult.
     */
    public final void broadcastOffResult(SetOnlineStatusResponse result) {
        for (int i = adapters.size() - 1; i >= 0; i--) {
            CarStatusAdapter carStatusAdapter = adapters.valueAt(i);
            if (carStatusAdapter != null) {
                carStatusAdapter.broadcastOffResult(result);
            }
        }
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private CarStatusManager() {
    }

    public void removeListener(ICarStatusListener listener) {
        if (listener != null) {
            // Uses the listener's own hashCode, the key registerListener stored it under, so
            // passing the original listener also removes its wrapper.
            final int key = listener.hashCode();
            adapters.remove(key);
        }
    }

    public void clearListeners() {
        adapters.clear();
    }

    public void registerListener(ICarStatusListener listener) {
        if (listener != null) {
            // SparseArray.append replaces the value when the key already exists. Registering the
            // same listener twice therefore leaves one entry, and a listener with an equal
            // hashCode replaces the earlier one.
            final int key = listener.hashCode();
            // An adapter is stored as it is, and any other listener is wrapped so broadcasts can
            // use the adapter's errno-based helpers.
            if (listener instanceof CarStatusAdapter) {
                adapters.append(key, (CarStatusAdapter) listener);
            } else {
                adapters.append(key, new CarStatusAdapter(listener));
            }
        }
    }

    /**
     * Delegates to the shared processor. isStart is true from the requestOff path and false from
     * the endOff path, and the callers here ignore the returned value.
     */
    public boolean intercept(boolean isStart, SetOnlineStatusResponse response, @Nullable CarStatusInterceptProcessor.Callback callback) {
        return interceptProcessor.process(isStart, response, callback);
    }

    public interface ICarStatusListener {
        void onOffResult(boolean isSuccess, SetOnlineStatusResponse result);

        void onOffFinished(boolean isSuccess, SetOnlineStatusResponse result);
    }

    /**
     * Decides which broadcast reaches listeners after an intercept: confirm sends offResult and
     * cancel sends offFinished, each carrying the saved response.
     */
    public class HandleInterceptCallback implements CarStatusInterceptProcessor.Callback {
        public SetOnlineStatusResponse response;

        public HandleInterceptCallback(SetOnlineStatusResponse response) {
            this.response = response;
        }

        @Override
        public void onConfirm(boolean isForcedConfirm) {
            broadcastOffResult(response);
        }

        @Override
        public void onCancel(boolean isForcedConfirm) {
            broadcastOffFinished(response);
        }
    }

    /**
     * Both callbacks are empty, so an intercept after a successful end-off changes nothing for
     * listeners.
     */
    public class EndOffNoInterceptCallBack implements CarStatusInterceptProcessor.Callback {
        public EndOffNoInterceptCallBack() {
        }

        @Override
        public void onConfirm(boolean isForcedConfirm) {

        }

        @Override
        public void onCancel(boolean isForcedConfirm) {

        }
    }

    /**
     * 结束收车
     */
    public final void onEndOffSuccess(SetOnlineStatusResponse response, boolean showSuccessToast) {
        // Steps in order: set offline and clear wake flag 4, set location biz status 10000, send
        // offResult with isSuccess true (errno is 0 on this path), then the optional toast and the
        // log line.
        CarStatusManager.getInstance().setOnline(false);
        LocationReportBusinessService.getInstance().setBizStatus(10000);
        broadcastOffResult(response);

        if (showSuccessToast) {
            BusinessHelper.getInstance().show(AppContextProvider.getInstance().getAppContext()
                    .getString(R.string.hh_carstatus_stop_order), Toast.LENGTH_SHORT);
        }

        AppLogger.getLogger().info("endOff | success");
    }
}
