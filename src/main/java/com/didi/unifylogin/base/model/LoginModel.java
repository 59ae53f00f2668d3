package com.didi.unifylogin.base.model;

import android.content.Context;

import com.didi.unifylogin.base.api.LoginNetBiz;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * The passport calls as the presenters make them: one LoginNetBiz for the app, bound to the
 * passport host when first used, plus the names the presenters use for some of its calls.
 */
public class LoginModel extends LoginNetBiz {

    private static LoginModel instance;

    public LoginModel(Context context) {
        super(context);
    }

    public static synchronized LoginModel getInstance(Context context) {
        if (instance == null) {
            instance = new LoginModel(context);
        }
        return instance;
    }

    public static LoginModel getNet(Context context) {
        return getInstance(context);
    }

    /** Drops the bound instance, so the next call binds to the passport host as set now. */
    public static synchronized void reset() {
        instance = null;
    }

    /** Third-party / one-key sign-in. */
    public void authLogin(AuthParam param, RpcService.Callback<AuthResponse> callback) {
        authenticate(param, callback);
    }

    public void request(SimpleParam param, RpcService.Callback<BaseResponse> callback) {
        simpleRequest(param, callback);
    }

    /** forgetPassword, as the presenters of the forgot-password steps send it. */
    public void request(ForgetPasswordParam param, RpcService.Callback<BaseLoginSuccessResponse> callback) {
        forgetPassword(param, callback);
    }

    public void requestSetCell(SetCellParam param, RpcService.Callback<SetCellResponse> callback) {
        setCell(param, callback);
    }

    public void requestSetEmail(SetEmailParam param, RpcService.Callback<SetEmailResponse> callback) {
        setEmail(param, callback);
    }
}
