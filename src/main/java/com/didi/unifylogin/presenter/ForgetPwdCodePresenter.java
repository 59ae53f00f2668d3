/*
 * Sends the forgot-password request from the code-entry step and uses the server's errno to choose
 * where the user goes next. sendVerifyCode first copies the typed code into the shared messenger.
 * It then builds a signed ForgetPasswordParam from the messenger's phone, country code and
 * password and sends it through LoginModel. The callback either moves the login flow to the
 * set-password or email-verification state, shows a status dialog or a retry, or shows an error.
 * showStatusExceptionDialog builds that dialog, and its button resets the view's status.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringUtils;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ForgetPwdCodePresenter extends BaseCodePresenter {

    public ForgetPwdCodePresenter(@NonNull IVerifyCodeView fragment, @NonNull Context context) {
        super(fragment, context);
    }

    @Override
    public void sendVerifyCode() {
        // Loading is shown before the request and hidden first thing in both onSuccess and
        // onFailure, so every completed request clears it.
        fragment.showLoading(null);
        // The typed code is saved in the messenger here, while the param below is filled only with
        // phone, country code and password.
        messenger.setVerifyInput(fragment.getVerifyInput());
        final ForgetPasswordParam param = new ForgetPasswordParam(context, getCommonParams())
                .setPhone(messenger.getPhone())
                .setCountryCode(messenger.getCountryCode());
        // Only one of the two password fields is set: the RSA-encrypted value when the global
        // encryption switch is on, otherwise the plain password.
        if(LoginPreferredConfig.isEncryptEnabled()) {
            param.setEncryptedPassword(RsaEncryptUtil.encrypt(context, messenger.getPassword()));
        }else {
            param.setPassword(messenger.getPassword());
        }
        param.addSignature();
        param.setContext(context);
        param.checkParams();
        LoginModel.getInstance(context).request(param, new RpcService.Callback<BaseLoginSuccessResponse>() {
            @Override
            public void onSuccess(BaseLoginSuccessResponse response) {
                fragment.hideLoading();
                // A null response is shown as a network error and returns before the tracking
                // call, so no failure event is sent for it.
                if (response == null) {
                    fragment.showErrorRes(R.string.login_unify_net_error);
                    return;
                }

                switch (response.errno) {
                    case 41004:
                        changeState(LoginState.STATE_SET_PWD);
                        break;
                    case 41012:
                        changeState(LoginState.STATE_VERIFY_EMAIL);
                        break;
                    case 41006:
                        showStatusExceptionDialog();
                        break;
                    case 41015:
                        fragment.showRetry();
                        break;
                    // For any other errno, the server's message is shown, or the generic network
                    // error text when that message is empty, and the code input is cleared so a
                    // new code can be typed.
                    default:
                        fragment.showError(StringUtils.isEmpty(response.error)
                                ? context.getString(R.string.login_unify_net_error)
                                : response.error);
                        fragment.resetCodeInput();
                        break;
                }

                // This event is sent for every non-null response, whichever branch ran, including
                // those that move to another state, and no tracking switch is checked here.
                new LoginOmegaUtil("tone_p_x_login_fail_sw")
                        .addParam("errno", response.errno)
                        .send();

            }

            @Override
            public void onFailure(IOException e) {
                fragment.hideLoading();
                fragment.showErrorRes(R.string.login_unify_net_error);
            }
        });
    }

    /**
     * Shows a one-button dialog with the status-exception title, message and acknowledge text;
     * tapping the button calls resetStatus on the view.
     */
    public final void showStatusExceptionDialog() {
        fragment.showSimpleDialog(context.getString(R.string.login_unify_verify_dialog_status_exception_title),
                context.getString(R.string.login_unify_verify_dialog_status_exception_message),
                context.getString(R.string.login_unify_verify_dialog_know_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.resetStatus();
                    }
                });
    }


}
