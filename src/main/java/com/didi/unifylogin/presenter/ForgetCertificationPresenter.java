/*
 * Submits identity details in the forgot-password flow. startCertification copies the name, ID
 * number and ID type from the view into the messenger. It then builds a ForgetPasswordParam from
 * those values plus the messenger's code, code type and cell, with country, device info and a
 * timestamp. A LoginServiceCallback subclass handles the reply and returns true only for the two
 * errno values it consumes.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICertificationView;

public class ForgetCertificationPresenter extends LoginBasePresenter<ICertificationView> implements ICertificationPresenter {
    public ForgetCertificationPresenter(@NonNull ICertificationView iCertificationView, @NonNull Context context) {
        super(iCertificationView, context);
    }

    @Override
    public void startCertification() {
        fragment.showLoading(null);
        // The view's input goes into the messenger first, and the request below reads it back from
        // the messenger.
        messenger.setName(fragment.getName()).setIdNumber(fragment.getIdNumber())
                .setIdType(fragment.getIdType());

        // The code and code type are not entered on this screen; they are taken from the messenger
        // as it stands.
        ForgetPasswordParam forgetPasswordParam = new ForgetPasswordParam(context, getScene())
                .setName(messenger.getName())
                .setIdNumber(messenger.getIdNumber())
                .setIdType(messenger.getIdType())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType());

        // The encrypted cell is sent when configured, otherwise the plain number goes through
        // setPhone.
        if (LoginPreferredConfig.isEncryptCell()) {
            forgetPasswordParam.setEncryptedCell(RsaEncryptUtil.encrypt(context, messenger.getCell()));
        } else {
            forgetPasswordParam.setPhone(messenger.getCell());
        }
        forgetPasswordParam.setCountryId();
        forgetPasswordParam.setDeviceInfo(context);
        // The timestamp is set last, after the cell, country and device fields.
        forgetPasswordParam.setTimestamp();

        LoginModel.getNet(context).forgetPassword(forgetPasswordParam, new LoginServiceCallback<BaseLoginSuccessResponse>(fragment) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse data) {
                // Returning true marks the response as handled here; false leaves it to
                // LoginServiceCallback.
                switch (data.errno) {
                    // A mismatch shows the server's error text, or the generic network message,
                    // sends the failure event and keeps the user on this screen.
                    case 41010:
                        // 此账号身份信息有误
                        fragment.showError(TextUtils.isEmpty(data.error) ?
                                context.getResources().getString(R.string.login_unify_net_error) : data.error);
                        new LoginOmegaUtil("tone_p_x_idcheck_fail_sw").send();
                        return true;
                    // A passed check moves the flow to the set-password state and sends the
                    // success event.
                    case 41004:
                        // 验证通过，设置新密码
                        transform(LoginState.STATE_SET_PWD);
                        new LoginOmegaUtil("tone_p_x_idcheck_success_sw").send();
                        return true;
                    // Any other errno is not handled here.
                    default:
                        return false;
                }
            }
        });
    }
}
