/*
 * Checks the email the user typed during forgot password and asks the server to verify it.
 * sendEmailVerification rejects empty input or input without "@". Otherwise it saves the email in
 * the messenger and sends a signed ForgetPasswordParam with phone, country code, ticket, email and
 * password. It moves to the set-password state only when the server answers errno 41004.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringUtils;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyEmailView;

public class ForgetVerifyEmailPresenter extends LoginBasePresenter<IVerifyEmailView> implements IVerifyEmailPresenter {

    public ForgetVerifyEmailPresenter(@NonNull IVerifyEmailView fragment, @NonNull Context context) {
        super(fragment, context);
    }


    @Override
    public void sendEmailVerification() {
        // The check only looks for an "@" anywhere in the text: "a@b" passes, while "ab.com" fails
        // with no loading shown and no request sent.
        if (StringUtils.isEmpty(fragment.getEmailInput()) || !fragment.getEmailInput().contains("@")) {
            fragment.showError(context.getString(R.string.login_unify_input_right_email));
            return;
        }

        fragment.showLoading(null);
        // The email is stored in the messenger for later steps and sent with this request.
        messenger.setEmail(fragment.getEmailInput());
        final ForgetPasswordParam param = new ForgetPasswordParam(context, getCommonParams())
                .setPhone(messenger.getPhone())
                .setCountryCode(messenger.getCountryCode())
                .setTicket(messenger.getTicket())
                .setEmail(messenger.getEmail());

        // The same encryption switch as the other forgot-password steps decides whether the
        // password goes out encrypted or plain.
        if(LoginPreferredConfig.isEncryptEnabled()) {
            param.setEncryptedPassword(RsaEncryptUtil.encrypt(context, messenger.getPassword()));
        }else {
            param.setPassword(messenger.getPassword());
        }
        param.addSignature();
        param.setContext(context);
        param.checkParams();

        LoginModel.getInstance(context).request(param, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse response) {
                // Any errno other than 41004, including 0, returns false so LoginServiceCallback
                // handles it; only 41004 advances the flow.
                if (response.errno != 41004) {
                    return false;
                }
                changeState(LoginState.STATE_SET_PWD);
                return true;
            }
        });
    }
}
