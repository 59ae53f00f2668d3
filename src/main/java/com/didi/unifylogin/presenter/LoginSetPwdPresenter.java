/*
 * Sets a new account password with one network call and reports the result on the bound view.
 * setPassword shows loading and builds a SetPasswordParam from the LoginStore token, the
 * RSA-encrypted password and the messenger's cell. It then posts the param through LoginModel. The
 * callback hides loading and shows an error on a null response, a nonzero errno or an IO failure.
 * Only errno 0 reaches handleSetPasswordSuccess, and loading is not hidden on that path.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.ISetPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginSetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView> implements ISetPwdPresenter{

    public LoginSetPwdPresenter(@NonNull ISetPwdView fragment, @NonNull Context appContext) {
        super(fragment, appContext);
    }

    @Override
    public void setPassword(String pwd) {
        // Loading stays visible until a callback branch hides it or the success path takes over.
        view.showLoading(null);
        SetPasswordParam param = new SetPasswordParam(context, getScene())
                .setToken(LoginStore.getInstance().getToken())
                .setNewPassword(RsaEncryptUtil.encrypt(context, pwd))
                .setType(1);
        // the cell is sent RSA-encrypted when the config asks for it, plain otherwise
        if (LoginPreferredConfig.isEncryptCell()) {
            param.setCellEncrypted(RsaEncryptUtil.encrypt(context, getMessenger().getCell()));
        } else {
            param.setCell(getMessenger().getCell());
        }
        param.fillDefaults();
        param.fillContextInfo(context);
        param.fillExtraInfo();
        LoginModel.getNet(context).setPassword(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse setPasswordResponse) {
                // A null body gets the same generic network message as a transport failure.
                if (setPasswordResponse == null) {
                    view.hideLoading();
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                if (setPasswordResponse.errno == 0) {
                    handleSetPasswordSuccess();
                } else {
                    view.hideLoading();
                    // The server's error text is shown when present; a null or empty one falls
                    // back to the generic network message.
                    view.showError(!TextUtils.isEmpty(setPasswordResponse.error) ? setPasswordResponse.error :
                            context.getResources().getString(R.string.login_unify_net_error));
                    // A failure event carrying the errno is sent only while tracking is enabled.
                    if (!LoginPreferredConfig.trackingDisabled) {
                        new LoginOmegaUtil("tone_p_x_login_fail_sw").add("errno", setPasswordResponse.errno).send();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport errors show only the generic message, and no tracking event is sent
                // here, unlike the errno branch.
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }

}
