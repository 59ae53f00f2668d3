/*
 * Builds and sends the listen-mode network requests: a query carrying city and coordinates, and an
 * update that also carries mode parameters built from a ListenModeResponse. sendListenMode hands
 * the update to Schedulers.execute, which runs doSendListenMode, while queryListenMode sends its
 * request directly. Both requests use the thread type fixed at construction, and results reach the
 * caller only through the supplied NetRequestCallback.
 */
package jj;

import android.text.TextUtils;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.modesettings.ListenModeParams;
import com.didi.sdk.business.core.modesettings.ListenModeRecorder;
import com.didi.sdk.business.core.modesettings.ModeSettingWindowHelper;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.passport.PassportStore;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenModeSender {
    /**
     * Passed to each request builder; fixed per instance by one of the two constructors.
     */
    public final ThreadType threadType;

    public ListenModeSender() {
        // The no-argument form defaults to ThreadType.MAIN.
        this(ThreadType.MAIN);
    }

    public void sendListenMode(final ListenModeResponse listenModeResponse, final boolean isAutoGrab, final NetRequestCallback<ListenModeResponse> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                doSendListenMode(listenModeResponse, isAutoGrab, callback);
            }
        });

    }

    public Object queryListenMode(NetRequestCallback<ListenModeResponse> callback) {
        // Returns whatever handle sendRequest gives back; unlike the update, the query sends no
        // mode parameters and no dispatch id.
        return NetRequestManager.getInstance().sendRequest(
                new NetParam.Builder()
                        .setApiName(ModeSettingWindowHelper.getApiName())
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .addParam("lat", LocationProvider.getInstance().getLatitude())
                        .addParam("lng", LocationProvider.getInstance().getLongitude())
                        .setApiVersion(ModeSettingWindowHelper.getQueryApiVersion())
                        .setThreadType(threadType)
                        .build(), callback);
    }

    public final void doSendListenMode(ListenModeResponse listenModeResponse, boolean isAutoGrab, NetRequestCallback callback) {

        // The mode is recorded before the request is built and sent, so the record exists even if
        // the request later fails; ListenModeParams.build is called again below for the request
        // body.
        ListenModeRecorder.record(ListenModeParams.build(listenModeResponse, isAutoGrab));

        NetParam.Builder builder = new NetParam.Builder();
        builder.setApiName(ModeSettingWindowHelper.getApiName())
                .setApiVersion(ModeSettingWindowHelper.getUpdateApiVersion())
                .addParam("city_id", LocationProvider.getInstance().getCityId())
                .addParam("lat", LocationProvider.getInstance().getLatitude())
                .addParam("lng", LocationProvider.getInstance().getLongitude())
                .putAllParams(ListenModeParams.build(listenModeResponse, isAutoGrab))
                .setThreadType(threadType);

        String dispatchId = PassportStore.getInstance().getDispatchId();

        // TextUtils.isEmpty treats null as empty too; a null or empty id means no extra_params
        // field is sent.
        if (dispatchId != null && !TextUtils.isEmpty(dispatchId)) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("dispatch_id", PassportStore.getInstance().getDispatchId());
            } catch (JSONException e) {
                // If put throws, the exception is only printed and the object without dispatch_id
                // is still attached below.
                e.printStackTrace();
            }

            builder.addParam("extra_params", jsonObject);
        }

        NetParam initParam = builder.build();
        NetRequestManager.getInstance().sendRequest(initParam, callback);
    }

    public ListenModeSender(ThreadType threadType) {
        this.threadType = threadType;
    }
}
