/*
 * Signs in with a face token together with a verification code. login copies the phone from the
 * view into the messenger. It then builds a SignInByFaceParam from the face token, the country
 * code, and the phone passed as the token, and attaches the code either RSA-encrypted or plain.
 * The request goes through LoginModel.signInByFace with a LoginServiceCallback bound to the view.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

public class LoginFaceCodePresenter extends BaseCodePresenter {
    public LoginFaceCodePresenter(@NonNull IVerifyCodeView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void login() {
        fragment.setError(null);
        messenger.setPhone(fragment.getPhone());

        SignInByFaceParam signInByCodeParam = new SignInByFaceParam(context, getScene())
                .setFaceToken(messenger.getFaceToken())
                .setCountryCode(messenger.getCountryCode())
                .setToken(messenger.getPhone());
        fragment.setError(null);
        if (LoginPreferredConfig.isRsaEnabled()) {
            //如果是RSA方式
            signInByCodeParam.setEncryptedCode(RsaEncryptUtil.encrypt(context,messenger.getCode()));
        } else {
            signInByCodeParam.setCode(messenger.getCode());
        }

        LoginModel.getInstance(context).signInByFace(signInByCodeParam, new LoginServiceCallback<SignInByFaceResponse>(fragment) {
            @Override
            public boolean handleResponse(SignInByFaceResponse response) {
                // Only 0 counts as success. The user info is saved before the login response is
                // stored, and true is returned.
                switch (response.errno) {
                    case 0:
                        LoginStore.getInstance().saveUserInfo(response.getUserInfo());
                        saveLoginResponse(response);
                        return true;
                    default:
                        // Any other number shows the retry option before returning false.
                        LoginFaceCodePresenter.this.fragment.showRetry();
                        return false;
                }
            }
        });
    }
}
