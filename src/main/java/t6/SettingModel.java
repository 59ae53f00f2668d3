/*
 * Synchronizes a driver's map settings with a server over HTTP RPC, sending and receiving protobuf
 * messages. requestSettingDataWithCallback posts the locally known settings and version, then
 * compares the returned confVersion with the local one. Depending on that comparison it either
 * adopts the server copy through the SettingStore and SettingManager or sends the local copy back
 * with pushSettingData. pushSettingData posts settings and, on success, records the version the
 * server returns and marks the local data as uploaded. Local data lives either in the default
 * SettingManager store or in a numbered slot, chosen by useSlot and slot, and the remaining
 * methods translate MapSettingData fields into the request's ConfInfo and enum values.
 */
package t6;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.map.setting.sdk.SettingLogger;
import com.didi.map.setting.sdk.SettingManager;
import com.didi.map.setting.sdk.SettingReporter;
import com.didi.map.setting.sdk.SettingStore;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.MusicControl;
import com.didi.map.setting.sdk.business.pb.NaviType;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didi.map.setting.sdk.business.pb.ViewMode;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.RpcCallbacks;
import com.didichuxing.foundation.net.rpc.http.RpcRequest;
import com.didichuxing.foundation.net.rpc.http.RpcResponse;
import com.didichuxing.foundation.net.rpc.http.RpcService;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.lang.ref.WeakReference;

import p00.MediaType2;
import requestbody.RequestBodyFactory;
import rpcsupport.RpcServiceHelper;
import settingapi.DriverInfo;
import settingapi.SettingUrls;

public class SettingModel extends SettingBase implements SettingRequester {
    /**
     * Log tag passed to SettingLogger by every method and callback here.
     */
    public static final String TAG = "SettingModel ";
    /**
     * When true, getSettingData and applyConfig go through SettingManager.forSlot(slot) instead of
     * the default store; only the three-argument constructor sets it.
     */
    public boolean useSlot = false;
    /**
     * Slot index, read only while useSlot is true; it stays -1 when the single-argument
     * constructor is used.
     */
    public int slot = -1;

    /**
     * Receives the outcome of requestSettingDataWithCallback as FAILED or SUCCESS; onResult is a
     * default no-op, so implementations may ignore it.
     */
    public interface RequestCallback2 {
        public static final int FAILED = -1;
        public static final int SUCCESS = 0;

        default void onResult(int resultCode) {
        }
    }

    // Static accessors used by the request callbacks.
    public static long confVersionOf(SettingModel settingModel) {
        return settingModel.getConfVersion();
    }

    public static void applyConfigOf(SettingModel settingModel, SettingStore settingStore, Response response) {
        settingModel.applyConfig(settingStore, response);
    }

    public static boolean uploadSuccessOf(SettingModel settingModel) {
        return settingModel.isUploadSuccess();
    }

    public static MapSettingData settingDataOf(SettingModel settingModel) {
        return settingModel.getSettingData();
    }

    /**
     * Leaves useSlot false, so settings are read from and written to the default SettingManager
     * store.
     */
    public SettingModel(Context context) {
        super(context);
    }

    public SettingModel(Context context, int slot, boolean useSlot) {
        super(context);
        this.slot = slot;
        this.useSlot = useSlot;
    }

    @Override
    public void requestSettingData(SettingStore settingStore, DriverInfo driverInfo) {
        requestSettingDataWithCallback(settingStore, driverInfo, null);
    }

    /**
     * Returns right after enqueueing the call, and the outcome arrives later on the RPC callback.
     * The caller's callback is held through a WeakReference, so the pending call does not keep it
     * alive, and no result is delivered if it has been collected by then.
     */
    @Override
    public void requestSettingDataWithCallback(final SettingStore settingStore, final DriverInfo driverInfo, RequestCallback2 requestCallback2) {
        SettingLogger.log(TAG, "requestSettingData begin driverInfo=" + driverInfo);
        // An absent or empty DriverInfo fails at once with FAILED and sends nothing.
        if (driverInfo == null || driverInfo.isEmpty()) {
            SettingLogger.log(TAG, "requestSettingData bug driverInfo is null");
            if (requestCallback2 != null) {
                requestCallback2.onResult(RequestCallback2.FAILED);
                return;
            }
            return;
        }
        final WeakReference weakReference = new WeakReference(requestCallback2);
        Request.Builder newRequestBuilder = newRequestBuilder(driverInfo);
        // Sends the stored settings for this driver, or the store defaults, so the server can take
        // them if it holds none.
        newRequestBuilder.confInfo(buildConfInfo(driverInfo.getDriverId(), settingStore));
        RpcRequest.Builder builder = new RpcRequest.Builder();
        // The protobuf request is posted as raw octet-stream bytes.
        builder.setUrl(SettingUrls.GET_SETTING_URL).setMethodAndBody(HttpMethod.POST, RequestBodyFactory.newInstance(MediaType2.APPLICATION_OCTET_STREAM, newRequestBuilder.build().toByteArray()));
        // Each call builds a fresh RpcService from the shared client with the URL interceptor
        // added, leaving the base rpcService unchanged.
        RpcService.Builder newBuilder = RpcServiceHelper.createBuilder(this.rpcService.newBuilder());
        newBuilder.addInterceptor(new UrlRpcInterceptorV2());
        newBuilder.build().newCall(builder.build()).enqueue(new RpcCallbacks.Callback() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                SettingLogger.log(SettingModel.TAG, "requestSettingData onSuccess");
                try {
                    byte[] bytes = new ByteArrayDeserializer().deserialize(rpcResponse.getBody().getContent());
                    if (bytes != null) {
                        Response response = new Wire().parseFrom(bytes, Response.class);
                        if (response != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("update version code is ");
                            sb.append(response.confVersion);
                            sb.append("response.errCode = ");
                            sb.append(response.errCode);
                            SettingLogger.log(SettingModel.TAG, sb.toString());
                            Integer num = response.errCode;
                            // A missing errCode counts as success, the same as 0; any other value
                            // is only logged and the server response is not applied.
                            if (num == null || num.intValue() == 0) {
                                // A server version of 0 is taken as the server holding nothing, so
                                // the local or default settings are pushed up instead.
                                if (response.confVersion.longValue() == 0) {
                                    SettingLogger.log(SettingModel.TAG, "response response.confVersion == 0");
                                    SettingModel.this.pushSettingData(settingStore, driverInfo, null);
                                } else if (response.confVersion.longValue() > SettingModel.confVersionOf(SettingModel.this)) {
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append("response.confVersion is bigger ");
                                    sb2.append(response.confVersion);
                                    sb2.append(" the local version is ");
                                    sb2.append(SettingModel.confVersionOf(SettingModel.this));
                                    SettingLogger.log(SettingModel.TAG, sb2.toString());
                                    settingStore.saveResponse(driverInfo.getDriverId(), response);
                                    SettingModel.applyConfigOf(SettingModel.this, settingStore, response);
                                } else if (response.confVersion.longValue() <= SettingModel.confVersionOf(SettingModel.this)) {
                                    StringBuilder sb3 = new StringBuilder();
                                    sb3.append("response.confVersion is smaller ");
                                    sb3.append(response.confVersion);
                                    sb3.append(" the local version is ");
                                    sb3.append(SettingModel.confVersionOf(SettingModel.this));
                                    SettingLogger.log(SettingModel.TAG, sb3.toString());
                                    // isUploadSuccess returns true when there is no local data, so
                                    // that case does not trigger a push.
                                    if (!SettingModel.uploadSuccessOf(SettingModel.this)) {
                                        SettingModel.this.pushSettingData(settingStore, driverInfo, null);
                                    }
                                    if (settingStore.getSettingData(driverInfo.getDriverId()) == null) {
                                        settingStore.saveResponse(driverInfo.getDriverId(), response);
                                        SettingModel.applyConfigOf(SettingModel.this, settingStore, response);
                                    }
                                }
                            } else {
                                StringBuilder sb4 = new StringBuilder();
                                sb4.append("response ");
                                sb4.append(response.errCode);
                                sb4.append(" errmsg");
                                sb4.append(response.errMsg);
                                SettingLogger.log(SettingModel.TAG, sb4.toString());
                            }
                        }
                    }
                } catch (IOException e) {
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("requestSettingData IOException, e:");
                    sb5.append(e);
                    SettingLogger.log(SettingModel.TAG, sb5.toString());
                    SettingReporter.report("getSetting", 1);
                    e.printStackTrace();
                    // A failed body read or protobuf parse reports FAILED and is counted under
                    // getSetting, the same as a network failure.
                    RequestCallback2 failedCallback = (RequestCallback2) weakReference.get();
                    if (failedCallback != null) {
                        failedCallback.onResult(RequestCallback2.FAILED);
                    }
                    return;
                }
                // SUCCESS is reported whenever no IOException occurred, including for a null body,
                // a null response or a non-zero errCode.
                RequestCallback2 requestCallback2 = (RequestCallback2) weakReference.get();
                if (requestCallback2 != null) {
                    requestCallback2.onResult(RequestCallback2.SUCCESS);
                }
            }

            // Transport failure: it is counted under getSetting and passed to the callback as
            // FAILED.
            @Override
            public void onFailure(RpcRequest rpcRequest, IOException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("requestSettingData onFailure + e = ");
                sb.append(e);
                SettingLogger.log(SettingModel.TAG, sb.toString());
                SettingReporter.report("getSetting", 1);
                RequestCallback2 requestCallback2 = (RequestCallback2) weakReference.get();
                if (requestCallback2 != null) {
                    requestCallback2.onResult(RequestCallback2.FAILED);
                }
            }
        });
    }

    /**
     * Reads the upload flag of the active setting data; with no data it returns true.
     */
    public final boolean isUploadSuccess() {
        MapSettingData settingData = getSettingData();
        if (settingData != null) {
            return settingData.isUploadSuccess;
        }
        return true;
    }

    /**
     * Posts settings to PUSH_SETTING_URL with no result callback, and null mapSettingData sends
     * the store's copy for the driver or its defaults. This method and requestSettingData can
     * trigger each other: a server version of 0 leads to a push, and errCode 10003 on a push leads
     * to a new request.
     */
    @Override
    public void pushSettingData(SettingStore settingStore, DriverInfo driverInfo, MapSettingData mapSettingData) {
        SettingLogger.log(TAG, "pushSettingData begin");
        // An absent or empty DriverInfo is ignored and no request is sent.
        if (driverInfo == null || driverInfo.isEmpty()) {
            SettingLogger.log(TAG, "pushSettingData bug driverInfo is null");
            return;
        }
        Request.Builder newRequestBuilder = newRequestBuilder(driverInfo);
        if (mapSettingData == null) {
            newRequestBuilder.confInfo(buildConfInfo(driverInfo.getDriverId(), settingStore));
        } else {
            // An explicit MapSettingData is converted as given instead of being read from the
            // store.
            newRequestBuilder.confInfo(toConfInfo(mapSettingData));
            StringBuilder sb = new StringBuilder();
            sb.append("  code is ");
            sb.append(mapSettingData.confVersion);
        }
        RpcRequest.Builder builder = new RpcRequest.Builder();
        builder.setUrl(SettingUrls.PUSH_SETTING_URL).setMethodAndBody(HttpMethod.POST, RequestBodyFactory.newInstance(MediaType2.APPLICATION_OCTET_STREAM, newRequestBuilder.build().toByteArray()));
        RpcService.Builder newBuilder = RpcServiceHelper.createBuilder(this.rpcService.newBuilder());
        newBuilder.addInterceptor(new UrlRpcInterceptorV2());
        newBuilder.build().newCall(builder.build()).enqueue(new RpcCallbacks.Callback() {
            @Override
            public void onSuccess(RpcResponse rpcResponse) {
                SettingLogger.log(SettingModel.TAG, "pushSettingData onSuccess");
                try {
                    byte[] bytes = new ByteArrayDeserializer().deserialize(rpcResponse.getBody().getContent());
                    if (bytes != null) {
                        Response response = new Wire().parseFrom(bytes, Response.class);
                        if (response == null) {
                            return;
                        }
                        Integer num = response.errCode;
                        if (num == null || num.intValue() == 0) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("pushSettingData  onSuccess push version code is ");
                            sb.append(response.confVersion);
                            SettingLogger.log(SettingModel.TAG, sb.toString());
                            // The version returned by the server is stored per driver and then
                            // copied into the active setting data with its upload flag set. That
                            // flag later keeps requestSettingData from pushing again.
                            settingStore.saveConfVersion(driverInfo.getDriverId(), response.confVersion);
                            // With no local setting data there is nothing to mark as uploaded.
                            MapSettingData localData = SettingModel.settingDataOf(SettingModel.this);
                            if (localData != null) {
                                localData.updateUploadResult(response.confVersion.longValue(), true);
                            }
                            return;
                        }
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("pushSettingData response.errCode ");
                        sb2.append(response.errCode);
                        SettingLogger.log(SettingModel.TAG, sb2.toString());
                        // Only this error code triggers a fresh requestSettingData; every other
                        // code is only logged.
                        if (response.errCode.intValue() == 10003) {
                            SettingModel.this.requestSettingData(settingStore, driverInfo);
                        }
                    }
                } catch (IOException e) {
                    // Body read or parse failures are only logged here; unlike onFailure, they are
                    // not reported.
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("pushSettingData IOException = ");
                    sb3.append(e);
                    SettingLogger.log(SettingModel.TAG, sb3.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(RpcRequest rpcRequest, IOException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("onFailure e = ");
                sb.append(e);
                SettingLogger.log(SettingModel.TAG, sb.toString());
                // Transport failures are counted under pushSetting, and nothing is retried.
                SettingReporter.report("pushSetting", 1);
            }
        });
    }

    /**
     * Returns the active setting data, from the slot when useSlot is set and otherwise from the
     * default store. The result may be null, which callers here treat as version 0 and as already
     * uploaded.
     */
    public final MapSettingData getSettingData() {
        if (this.useSlot) {
            return SettingManager.getInstance(this.context).forSlot(this.slot).getSettingData();
        }
        return SettingManager.getInstance(this.context).getSettingData();
    }

    /**
     * Local version that the server's confVersion is compared against; it is 0 when no data
     * exists, the same value a server with no stored settings returns.
     */
    public final long getConfVersion() {
        MapSettingData settingData = getSettingData();
        if (settingData != null) {
            return settingData.confVersion;
        }
        return 0;
    }

    /**
     * Builds MapSettingData from the response's conf and version through the store, then makes it
     * the active data in the slot or default store. Afterwards getConfVersion returns the server's
     * version.
     */
    public final void applyConfig(SettingStore settingStore, Response response) {
        if (this.useSlot) {
            SettingManager.getInstance(this.context).forSlot(this.slot).saveSettingData(settingStore.buildSettingData(response.confInfo, response.confVersion.longValue()));
        } else {
            SettingManager.getInstance(this.context).saveSettingData(settingStore.buildSettingData(response.confInfo, response.confVersion.longValue()));
        }
    }

    /**
     * Fills the fields shared by get and push requests, including the current local conf version.
     */
    public final Request.Builder newRequestBuilder(DriverInfo driverInfo) {
        String driverId = driverInfo.getDriverId();
        // An empty driver id is sent as 0, while a non-numeric one makes Long.valueOf throw
        // NumberFormatException. The idempotence key is the id string followed by the current
        // millis, e.g. id "42" at 1000 ms gives "421000".
        Request.Builder idempotence = new Request.Builder().driverId(Long.valueOf(TextUtils.isEmpty(driverId) ? 0 : Long.valueOf(driverId).longValue())).bizType(driverInfo.getBizType()).confVersion(Long.valueOf(getConfVersion())).version(driverInfo.getVersion()).timestamp(Long.valueOf(System.currentTimeMillis())).idempotence(String.valueOf(driverId + System.currentTimeMillis()));
        return idempotence.token(driverInfo.getToken()).phone("");
    }

    /**
     * With no store the ConfInfo is built empty; otherwise the driver's stored settings are used,
     * falling back to the store defaults when there are none.
     */
    public final ConfInfo buildConfInfo(String driverId, SettingStore settingStore) {
        ConfInfo.Builder builder = new ConfInfo.Builder();
        if (settingStore != null) {
            MapSettingData settingData = settingStore.getSettingData(driverId);
            if (settingData == null) {
                settingData = settingStore.getDefaultSettingData();
            }
            fillConfInfo(settingData, builder);
        }
        return builder.build();
    }

    public final ConfInfo toConfInfo(MapSettingData mapSettingData) {
        ConfInfo.Builder builder = new ConfInfo.Builder();
        fillConfInfo(mapSettingData, builder);
        return builder.build();
    }

    /**
     * Does nothing if either argument is null; the timestamp records when the ConfInfo is filled,
     * not when the settings changed.
     */
    public final void fillConfInfo(MapSettingData mapSettingData, ConfInfo.Builder builder) {
        if (builder != null && mapSettingData != null) {
            builder.timestamp(Long.valueOf(System.currentTimeMillis())).naviType(toNaviType(mapSettingData.naviType)).autoNavi(mapSettingData.autoNav).tripAutoNavi(mapSettingData.tripAutoNav).nightmode(toNightMode(mapSettingData.nightMode)).viewMode(toViewMode(mapSettingData.viewModel)).traffic(mapSettingData.traffic).dstGuideLine(mapSettingData.dstGuideLine).broadcast(mapSettingData.broadCast).lightColumn(mapSettingData.lightColumn).mjoNavi(mapSettingData.mjoNavi).voiceAssist(mapSettingData.voiceAssist).exploreWay(mapSettingData.exploreWay).pathPreference(mapSettingData.pathPreference).audioFocusStyle(toMusicControl(mapSettingData.audioFocusStyle)).playTtsWhenCall(mapSettingData.isPlayTtsWhenCall).recordLocation(mapSettingData.recordLocation);
        }
    }

    /**
     * 0 and any value other than 1 map to TurnDown; only 1 maps to Pause.
     */
    public final MusicControl toMusicControl(int audioFocusStyle) {
        return audioFocusStyle != 0 ? audioFocusStyle != 1 ? MusicControl.TurnDown : MusicControl.Pause : MusicControl.TurnDown;
    }

    /**
     * Matches known navigation package strings exactly; "local" gives NativeMap, while the empty
     * string and any unmatched string both give Unknown.
     */
    public final NaviType toNaviType(String naviType) {
        switch (naviType) {
            case "com.baidu.navi":
                return NaviType.BaiduNavi;
            case "com.autonavi.xmgd.navigator":
                return NaviType.GaodeNavi;
            case "":
                return NaviType.Unknown;
            case "local":
                return NaviType.NativeMap;
            case "com.baidu.BaiduMap":
                return NaviType.BaiduMap;
            case "com.autonavi.minimap":
                return NaviType.GaodeMap;
            default:
                return NaviType.Unknown;
        }
    }

    /**
     * 2 gives DayOnly and 3 gives NightOnly; 1 and any value outside 1 to 3 give Auto.
     */
    public final NightMode toNightMode(int nightMode) {
        return nightMode != 1 ? nightMode != 2 ? nightMode != 3 ? NightMode.Auto : NightMode.NightOnly : NightMode.DayOnly : NightMode.Auto;
    }

    /**
     * Only 2 gives North; 1 and every other value give FollowCar.
     */
    public final ViewMode toViewMode(int viewMode) {
        return viewMode != 1 ? viewMode != 2 ? ViewMode.FollowCar : ViewMode.North : ViewMode.FollowCar;
    }
}
