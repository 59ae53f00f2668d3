/*
 * Checks a phone number the user typed. confirmPhone stores the number in the shared messenger and
 * sends a getIdentity request with the cell, country and device info. On errno 0 it moves to the
 * new-phone state. Other outcomes keep the user on this screen with error text, or with a dialog
 * whose button navigates back.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IConfirmPhoneView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ConfirmPhonePresenter extends LoginBasePresenter<IConfirmPhoneView> implements IConfirmPhonePresenter {
    public ConfirmPhonePresenter(@NonNull IConfirmPhoneView iConfirmPhoneView, @NonNull Context context) {
        super(iConfirmPhoneView, context);
    }

    @Override
    public void confirmPhone() {
        fragment.showLoading(null);
        // The number is stored in the messenger first because the request below, and any later
        // state, read it from there.
        messenger.setCell(fragment.getPhone());
        // The scene comes from the messenger.
        GetIdentityParam param = new GetIdentityParam(context, messenger.getScene());
        // The RSA-encrypted cell is sent when the config asks for it, otherwise the plain cell;
        // only one of the two is set.
        if (LoginPreferredConfig.isEncryptCell()) {
            param.setEncryptedCell(RsaEncryptUtil.encrypt(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        param.setCountryId();
        param.setDeviceInfo(context);
        LoginModel.getNet(context).getIdentity(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Loading is hidden before the null check, so every response path clears it.
                fragment.hideLoading();
                if (baseResponse == null) {
                    fragment.showError(context.getString(R.string.login_unify_net_error));
                    return;
                }
                switch (baseResponse.errno) {
                    case 0:
                        // Success hands control to the new-phone state.
                        transform(LoginState.STATE_NEW_PHONE);
                        break;
                    // The dialog's button calls goBack. The analytics event is sent when the
                    // dialog is shown, not when its button is tapped.
                    case 41009:
                        // 没有此账号
                        fragment.showSimpleDialog(context.getString(R.string.login_unify_verify_dialog_not_find_account_title),
                                context.getString(R.string.login_unify_verify_dialog_not_find_account_message),
                                context.getString(R.string.login_unify_verify_dialog_know_button),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fragment.goBack();
                                    }
                                });
                        new LoginOmegaUtil("tone_p_x_phoecheck_noid_sw").send();
                        break;
                    default:
                        // Uses the server's error text when present, otherwise the generic network
                        // message. The screen stays open.
                        fragment.showError(TextUtil.isEmpty(baseResponse.error) ? context.getString(R.string.login_unify_net_error) : baseResponse.error);
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure shows an error but, unlike the cancel flow, does not
                // navigate back.
                fragment.hideLoading();
                fragment.showError(context.getString(R.string.login_unify_net_error));
            }
        });
    }
}
