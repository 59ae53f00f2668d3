/*
 * Builds and sends the driver's set-online-status and get-online-status network requests.
 * setOnlineStatus turns its arguments into request flags: a popup check of 1 or 2, an auto flag
 * from zt, and an event type from the end-off scene. It then hands them to Schedulers.execute,
 * which runs sendSetOnlineStatus. getOnlineStatus follows the same path to doGetOnlineStatus. Each
 * request also adds device readings taken when the scheduled task runs: mic recording, location
 * and city, plus bluetooth and float-window permission for the set call. The thread type chosen at
 * construction, MAIN by default, is set on every request.
 */
package com.didi.sdk.business.core.carstatus;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.sdk.foundation.tools.DeviceStatusUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineStatusBiz {

    /**
     * Values sent as is_check_popup: 1 when interception is not checked, 2 when it is.
     */
    public static final int CHECK_POPUP_OFF = 1;
    public static final int CHECK_POPUP_ON = 2;

    /**
     * Passed to setThreadType on every request this instance builds, for both the set and the get
     * call.
     */
    public final ThreadType threadType;

    public OnlineStatusBiz() {
        this(ThreadType.MAIN);
    }

    public OnlineStatusBiz(ThreadType threadType) {
        this.threadType = threadType;
    }

    /**
     * 设置司机的在线状态
     *
     * @param onlineStatus     在线状态
     * @param zt               状态变更的操作类型
     * @param sendFeedback     未使用
     * @param endOffSubScene   下车的子场景
     * @param endOffWay        下车方式
     * @param intercept        是否检查拦截弹窗，true 时 is_check_popup 为 2，否则为 1
     * @param mExtraInfo       额外参数，可为空
     * @param callback         回调结果处理
     */
    public void setOnlineStatus(@CarStatusManager.OnlineStatus int onlineStatus,
                                @CarStatusManager.OperationType int zt,
                                boolean sendFeedback,
                                @OnlineStateBusinessServiceProvider.EndOffCategory int endOffSubScene,
                                @OnlineStateBusinessServiceProvider.EndOffScene int endOffWay,
                                boolean intercept,
                                @Nullable Map<String, String> mExtraInfo,
                                @NonNull NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> callback) {
        doSetOnlineStatus(onlineStatus, zt, endOffSubScene, endOffWay, intercept, mExtraInfo, callback);
    }

    public final void doSetOnlineStatus(
            @CarStatusManager.OnlineStatus int onlineStatus,
            @CarStatusManager.OperationType int zt,
            @OnlineStateBusinessServiceProvider.EndOffCategory int endOffSubScene,
            @OnlineStateBusinessServiceProvider.EndOffScene int endOffWay,
            boolean intercept,
            @Nullable final Map<String, String> mExtraInfo,
            @NonNull final NetRequestCallback<OnlineStateBusinessServiceProvider.SetOnlineStatusResponse> callback) {
        // For example, intercept true sends is_check_popup 2, and false sends 1.
        int isCheckPopup = intercept ? CHECK_POPUP_ON : CHECK_POPUP_OFF;
        // Only zt 0 counts as automatic: zt 0 gives is_auto 1, and any other value, such as 3,
        // gives 0.
        int isAuto = (zt == 0 ? 1 : 0);
        int eventType = calculateEventType(endOffSubScene, endOffWay);
        scheduleSetOnlineStatus(isCheckPopup, onlineStatus, isAuto, eventType, mExtraInfo, endOffWay, callback);
    }

    /**
     * 计算event type 参数值。下车方式为 0 时由下车子场景映射，否则直接使用下车方式。
     *
     * @param endOffSubScene 下车二级场景
     * @param endOffWay 下车一级场景
     * @return 返回上报的值
     */
    private int calculateEventType(@OnlineStateBusinessServiceProvider.EndOffCategory int endOffSubScene,
                                   @OnlineStateBusinessServiceProvider.EndOffScene int endOffWay) {
        // Worked cases: endOffWay 5 returns 5 whatever the sub-scene is. endOffWay 0 with
        // sub-scene 3 returns 97. endOffWay 0 with sub-scene 7, or any sub-scene outside 1 to 4,
        // falls to the default and returns 99.
        int eventType = endOffWay;

        if (endOffWay == 0) {
            switch (endOffSubScene) {
                case 1:
                    eventType = 95;
                    break;
                case 2:
                    eventType = 96;
                    break;
                case 3:
                    eventType = 97;
                    break;
                case 4:
                    eventType = 98;
                    break;
                default:
                    eventType = 99;
            }
        }
        return eventType;
    }

    /**
     * 获取司机的在线状态。
     *
     * @param callback 回调
     */
    public void getOnlineStatus(@NonNull final NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> callback) {
        scheduleGetOnlineStatus(callback);
    }

    /**
     * 获取司机在线状态
     *
     * @param callback 回调
     */
    public final void scheduleGetOnlineStatus(@NonNull final NetRequestCallback<OnlineStateBusinessServiceProvider.GetOnlineStatusResponse> callback) {
        // The request is built and sent inside the scheduled task, so device and location readings
        // are taken then, not at call time.
        Schedulers.execute(() -> doGetOnlineStatus(callback));
    }

    private void scheduleSetOnlineStatus(
            final int isCheckPopup,
            final int onlineStatus,
            final int isAuto,
            final int eventType,
            @Nullable final Map mExtraInfo,
            final int endOffScene,
            @NonNull final NetRequestCallback callback) {
        // eventType is passed before isAuto to match sendSetOnlineStatus's parameter order. Both
        // are ints, so swapping them would compile and quietly send each value in the other's
        // field.
        Schedulers.execute(() -> sendSetOnlineStatus(isCheckPopup, onlineStatus, eventType, isAuto, mExtraInfo, endOffScene, callback));
    }

    /**
     * 构建并发送设置在线状态的请求
     */
    public final void sendSetOnlineStatus(int isCheckPopup,
                                                int onlineStatus,
                                                int eventType,
                                                int isAuto,
                                                Map mExtraInfo,
                                                int endOffScene,
                                                NetRequestCallback callback) {
        // The mic, bluetooth, float-window and location values are read here at send time, each
        // boolean sent as 1 or 0.
        NetParam.Builder getOnlineStatusParam = new NetParam.Builder()
                .setApi("dSetOnlineStatus/index")
                .addParam("is_check_popup", isCheckPopup)
                .addParam("online_status", onlineStatus)
                .addParam("event_type", eventType)
                .addParam("mic_status", AudioRecordService.getInstance().isRecording() ? 1 : 0)
                .addParam("bluetooth_status", DeviceStatusUtils.isBluetoothOn() ? 1 : 0)
                .addParam("is_auto", isAuto)
                .addParam("is_open_float_window", DeviceStatusUtils.hasFloatWindowPermission() ? 1 : 0)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .setThreadType(threadType);

        // Of the extra info, only a non-empty agent_session goes out as a top-level parameter.
        // Other keys are ignored here.
        if (mExtraInfo != null && !mExtraInfo.isEmpty()) {
            String callid = (String) mExtraInfo.get("agent_session");
            if (!TextUtils.isEmpty(callid)) {
                getOnlineStatusParam.addParam("agent_session", callid);
            }
        }

        //存在 dispatchId 时，附带在 extra_params 中
        String dispatchId = PassportManager.getInstance().getDispatchId();
        // extra_params is attached only when a dispatch id exists. Without one,
        // offline_skip_dispatch_intercept is never sent, even if the caller supplied it.
        if (!TextUtils.isEmpty(dispatchId)) {
            JSONObject extraParams = new JSONObject();
            try {
                extraParams.put("dispatch_id", dispatchId);
                if (mExtraInfo != null && !mExtraInfo.isEmpty()) {
                    Object skipValue = mExtraInfo.get("offline_skip_dispatch_intercept");
                    // The skip value is considered only when the end-off scene is 1 and the key is
                    // present.
                    if (skipValue != null && endOffScene == 1) {

                        // -1 marks "no usable value". For example, "1" parses to 1 and is sent,
                        // while "yes" fails to parse and is omitted. A literal "-1" is also
                        // omitted because it equals the marker.
                        int skipIntercept = -1;

                        try {
                            skipIntercept = Integer.parseInt(skipValue.toString());
                        } catch (NumberFormatException e) {
                            skipIntercept = -1;
                        }

                        if (skipIntercept != -1) {
                            extraParams.put("offline_skip_dispatch_intercept", skipIntercept);
                        }
                    }
                }
                getOnlineStatusParam.addParam("extra_params", extraParams);

            } catch (JSONException e) {
                // A JSON failure leaves extra_params off, but the request below is still built and
                // sent.
                e.printStackTrace();
            }
        }


        NetParam getOnlineStatusNetParam = getOnlineStatusParam.build();

        NetRequestManager.getInstance().request(getOnlineStatusNetParam, callback);
    }

    /**
     * 请求当前的在线状态。
     */
    public final void doGetOnlineStatus(@NonNull final NetRequestCallback callback) {
        // The get call carries mic status, location and city, but no bluetooth or float-window
        // readings.
        NetParam getOnlineStatusParam = new NetParam.Builder()
                .setApi("dGetOnlineStatus/index")
                .setThreadType(threadType)
                .addParam("mic_status", AudioRecordService.getInstance().isRecording() ? 1 : 0)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .build();
        NetRequestManager.getInstance().request(getOnlineStatusParam, callback);
    }
}
