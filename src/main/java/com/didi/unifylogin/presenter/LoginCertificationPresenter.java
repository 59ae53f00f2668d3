/*
 * Sends the verification code held in the shared messenger to the sign-in-by-code service as a
 * certification step, then reacts to the server's error number. startCertification first records
 * the current page on the messenger. It then builds a SignInByCodeParam from the messenger's
 * phone, country code, token, uid, device id and code. The request goes through LoginModel with a
 * LoginServiceCallback bound to the view. handleResponse returns true for error number 0 and 41010
 * and false for every other number.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICertificationView;

public class LoginCertificationPresenter extends LoginBasePresenter<ICertificationView> implements ICertificationPresenter {
    public LoginCertificationPresenter(@NonNull ICertificationView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void startCertification() {
        // Clears any error shown from an earlier attempt before the new request starts.
        fragment.setError(null);

        // Page name, type and flag are copied from the view into the shared messenger before the
        // request is built.
        messenger.setPageName(fragment.getName())
                .setPageType(fragment.getPageType())
                .setPageFlag(fragment.getPageFlag());

        SignInByCodeParam signInByCodeParam = new SignInByCodeParam(context, getScene())
                .setPhone(messenger.getPhone())
                .setCountryCode(messenger.getCountryCode())
                .setToken(messenger.getToken())
                .setUid(messenger.getUid())
                .setDeviceId(messenger.getDeviceId());

        // Only one code field is filled: the encrypted one when the global RSA switch is on,
        // otherwise the plain one.
        if (LoginPreferredConfig.isRsaEnabled()) {
            //如果是RSA方式
            signInByCodeParam.setEncryptedCode(RsaEncryptUtil.encrypt(context,messenger.getCode()));
        } else {
            signInByCodeParam.setCode(messenger.getCode());
        }

        // These three calls run after every field is set, in this order.
        signInByCodeParam.prepare();
        signInByCodeParam.setContext(context);
        signInByCodeParam.fillExtras();

        LoginModel.getInstance(context).signInByCode(signInByCodeParam, new LoginServiceCallback<SignInByCodeResponse>(fragment, false) {

            @Override
            public boolean handleResponse(SignInByCodeResponse response) {
                // On 0 the login response is stored and a success event is sent, and the user info
                // is saved after that.
                int errno = response.errno;
                switch (errno) {
                    case 0:
                        saveLoginResponse(response);
                        new LoginOmegaUtil("tone_p_x_idcheck_success_sw").send();
                        LoginStore.getInstance().saveUserInfo(response.getUserInfo());
                        return true;
                    // On 41010 the loading state is hidden and a toast shows the server's message.
                    // If the message is empty, the generic network-error text is shown instead.
                    case 41010:
                        // real-name check failed
                        LoginCertificationPresenter.this.fragment.hideLoading();
                        LoginCertificationPresenter.this.fragment.showToast(TextUtils.isEmpty(response.error)
                                ? context.getResources().getString(R.string.login_unify_net_error) : response.error);
                        new LoginOmegaUtil("tone_p_x_idcheck_fail_sw").send();
                        return true;
                    // Any other error number hides loading and returns false.
                    default:
                        LoginCertificationPresenter.this.fragment.hideLoading();
                        return false;
                }
            }
        });
    }
}
