/*
 * Submits a new email in the reset-email flow. The typed email is stored on the messenger and sent
 * with the stored token and the cell, which is encrypted or plain according to the config. Only
 * errno 41000 is handled here, by moving the page to the code-entry state. Every other errno
 * returns false.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IInputEmailView;

public class ResetInputEmailPresenter extends LoginBasePresenter<IInputEmailView> implements IInputEmailPresenter {

    public ResetInputEmailPresenter(@NonNull IInputEmailView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void submitEmail() {
        view.showLoading(null);
        // The email is stored on the messenger first, and the request param reads it back from
        // there.
        messenger.setEmail(view.getInputEmail());
        final ResetEmailParam param = new ResetEmailParam(context, getSendPhoneParam())
                .setEmail(messenger.getEmail())
                .setTicket(LoginStore.getInstance().getToken());
        if (LoginPreferredConfig.isCellEncrypted()) {
            String encryptPsdA = RsaEncryptUtil.encrypt(context, messenger.getCell());
            param.setCellEncrypted(encryptPsdA);
        } else {
            param.setCell(messenger.getCell());
        }
        LoginModel.getNet(context).resetEmail(param, new LoginServiceCallback<SetEmailResponse>(view) {
            @Override
            public boolean handleResponse(SetEmailResponse response) {
                // 51002 only adds a tracking event. It then still returns false below, because it
                // is not 41000.
                if (response.errno == 51002) {
                    new LoginOmegaUtil("tone_p_x_email_reg").send();
                }
                // Errno 0 also returns false here, since 41000 is the only code treated as
                // handled.
                if (response.errno != 41000) {
                    return false;
                }
                ResetInputEmailPresenter.this.transformState(LoginState.STATE_CODE);
                return true;
            }
        });
    }

}
