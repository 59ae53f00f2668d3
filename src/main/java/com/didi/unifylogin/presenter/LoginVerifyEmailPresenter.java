/*
 * Checks an email typed on the view, then signs in with a verification code and that email. The
 * email is copied into the shared messenger. The request takes code type, code, email and cell
 * from the messenger, so the code must already be stored there. The callback decides the outcome
 * by errno: 0 stores the account info and completes login, and any other value hides loading.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyEmailView;

public class LoginVerifyEmailPresenter extends LoginBasePresenter<IVerifyEmailView> implements IVerifyEmailPresenter{

    public LoginVerifyEmailPresenter(@NonNull IVerifyEmailView fragment, @NonNull Context appContext) {
        super(fragment, appContext);
    }

    @Override
    public void sendEmailVerification() {
        // Only a minimal check: "abc" is rejected and "a@b" passes. On failure no loading is shown
        // and no request is sent.
        if (TextUtil.isEmpty(view.getEmail())
                || !view.getEmail().contains("@")) {
            view.showError(context.getString(R.string.login_unify_input_right_email));
            return;
        }
        view.showLoading(null);
        // This must come before the param is built, because the param reads the email back from
        // the messenger.
        messenger.setEmail(view.getEmail());
        SignInByCodeParam param = new SignInByCodeParam(context, getScene())
                .setCodeType(messenger.getCodeType())
                .setCode(messenger.getCode())
                .setEmail(messenger.getEmail());
        // the cell is sent RSA-encrypted when the config asks for it, plain otherwise
        if (LoginPreferredConfig.isEncryptCell()) {
            param.setCellEncrypted(RsaEncryptUtil.encrypt(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        param.fillDefaults();
        param.fillContextInfo(context);
        param.fillExtraInfo();
        LoginModel.getNet(context).signInByCode(param, new LoginServiceCallback<SignInByCodeResponse>(view, true) {
            @Override
            public boolean handleResponse(SignInByCodeResponse signInByCodeResponse) {
                if (signInByCodeResponse.errno != 0) {
                    LoginVerifyEmailPresenter.this.view.hideLoading();
                    // Returning false reports to LoginServiceCallback that this response was not
                    // handled here.
                    return false;
                } else {
                    // Account info is stored before handleLoginSuccess runs, so the store already
                    // holds it during completion.
                    LoginStore.getInstance().setAccountInfo(signInByCodeResponse.getAccountInfo());
                    handleLoginSuccess(signInByCodeResponse);
                    return true;
                }
            }
        });
    }
}
