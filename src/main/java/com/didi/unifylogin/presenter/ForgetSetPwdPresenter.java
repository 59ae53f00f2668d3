/*
 * Submits the new password at the end of the forgot-password flow. setPassword gathers what
 * earlier steps left in the messenger: phone, country code, ticket, new phone, verification code
 * and code type. It adds the new password and the token from LoginStore, signs the param and sends
 * it. On errno 0 it saves the returned token and finishes login. On any other errno it records a
 * failure event and returns false to LoginServiceCallback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ISetPwdView;

public class ForgetSetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView> implements ISetPwdPresenter {

    public ForgetSetPwdPresenter(@NonNull ISetPwdView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void setPassword(String pwd) {
        fragment.showLoading(null);
        final ForgetPasswordParam param = new ForgetPasswordParam(context, getCommonParams())
                .setPhone(messenger.getPhone())
                .setCountryCode(messenger.getCountryCode())
                .setTicket(messenger.getTicket())
                .setNewPhone(messenger.getNewPhone())
                .setCode(messenger.getVerifyCode())
                .setCodeType(messenger.getCodeType())
                .setNewPassword(RsaEncryptUtil.encrypt(context, pwd))
                .setType(1)
                .setToken(LoginStore.getInstance().getToken());

        if(LoginPreferredConfig.isEncryptEnabled()) {
            param.setEncryptedPassword(RsaEncryptUtil.encrypt(context, messenger.getPassword()));
        }else {
            param.setPassword(messenger.getPassword());
        }
        param.addSignature();
        param.setContext(context);
        param.checkParams();

        LoginModel.getInstance(context).request(param, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment, false) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse response) {
                // A non-zero errno hides loading here and then returns false, leaving the response
                // to the base callback's own handling.
                if (response.errno != 0) {
                    // The failure event is skipped when tracking is disabled in the preferred
                    // config.
                    if (!LoginPreferredConfig.trackingDisabled) {
                        new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                .addParam("errno", response.errno)
                                .send();
                    }
                    fragment.hideLoading();
                    return false;
                }
                // The token from the response replaces the stored one before onLoginSuccess runs,
                // so later reads of LoginStore see the new token.
                LoginStore.getInstance().setToken(response.getToken());
                onLoginSuccess(response);
                return true;
            }
        });
    }
}
