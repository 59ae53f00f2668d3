/*
 * Stand-in for the verification (GreatWall) SDK's device check flow (outside code). The device
 * and risk check is a server step: start sends the running brick's request (config.SdkConfig.PARAMS:
 * its verification id greatId, the account's token, the device's model and system) to the risk
 * gateway's "dd_velsaza_device_check" through the tree's RPC library stand-in, and answers the
 * brick's listener (config.SdkConfig.componentListener) from the server's answer: 0 when the
 * server passed the device (code 100000, with its result), 1 when it refused it (with the answer's
 * data), 4 when the server could not be reached.
 */
package com.didi.greatwall.frame.component.act;

import android.content.Context;

import a2.ComponentRequest;
import com.didi.greatwall.frame.http.HttpInitializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import component.ComponentCallback;
import config.SdkConfig;
import gateway.ApiUrls;

import org.json.JSONObject;

import java.io.IOException;

public final class DeviceWrapper {

    public interface DeviceCheckService extends RpcService {
        @Path("dd_velsaza_device_check")
        void check(@BodyParameter("greatId") String greatId,
                   @BodyParameter("token") String token,
                   @BodyParameter("model") String model,
                   @BodyParameter("os") String os,
                   @TargetThread(ThreadType.MAIN) RpcService.Callback<JSONObject> callback);
    }

    private DeviceWrapper() {
    }

    public static void start(Context context) {
        final ComponentRequest request = SdkConfig.PARAMS;
        final ComponentCallback listener = SdkConfig.componentListener;
        new RpcServiceFactory(context)
                .createService(DeviceCheckService.class, ApiUrls.getCommonApiUrl())
                .check(request.getGreatId(), request.getToken(),
                        HttpInitializer.COMMON_PARAMS.get("model"), HttpInitializer.COMMON_PARAMS.get("os"),
                        new RpcService.Callback<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject answer) {
                                JSONObject data = answer.optJSONObject("data");
                                if (data != null && data.optInt("code") == 100000) {
                                    listener.onFinish(0, data.optJSONObject("result"));
                                } else {
                                    listener.onFinish(1, data);
                                }
                            }

                            @Override
                            public void onFailure(IOException e) {
                                listener.onFinish(4, null);
                            }
                        });
    }
}
