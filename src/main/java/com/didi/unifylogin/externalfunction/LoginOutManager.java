/*
 * Signs the account out locally at once. A server signOff is sent only when a ticket is stored,
 * and its callback only logs the result.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Signs the account out: the passport server ends the ticket (signOff), the account is forgotten
 * at once, the LoginOutListeners hear of it and the app gets the local broadcast
 * {@link #ACTION_LOGOUT_SUCCESS}, on which it closes its screens.
 */
public class LoginOutManager {

    public static final String ACTION_LOGOUT_SUCCESS = "didi.intent.action.loginOut_success";

    public void logout(Context context) {
        String ticket = LoginStore.getInstance().getToken();
        LoginLog.write("LoginOutManager logout uid:" + LoginStore.getInstance().getUid());
        // With no ticket there is nothing to end on the server, but the local sign-out below still
        // runs.
        if (ticket != null) {
            SignOffParam param = new SignOffParam(context, LoginScene.SCENE_UNDEFINED.getValue()).setTicket(ticket);
            LoginModel.getInstance(context).signOff(param, new RpcService.Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // A null response is logged as errno -1.
                    LoginLog.write("LoginOutManager signOff errno:" + (response == null ? -1 : response.errno));
                }

                @Override
                public void onFailure(IOException e) {
                    LoginLog.write("LoginOutManager signOff failed: " + e);
                }
            });
        }
        // Clearing does not wait for the signOff callback, so a failed or slow server call never
        // keeps the account signed in here.
        LoginStore.getInstance().clear();
        for (LoginListeners.LoginOutListener listener : ListenerManager.getLoginOutListeners()) {
            listener.onSuccess();
        }
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // the broadcast.
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(ACTION_LOGOUT_SUCCESS));
    }
}
